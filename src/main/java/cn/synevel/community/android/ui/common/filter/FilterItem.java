/*
 * Mutable value for one filter option (id, name, image URL, count), with chaining setters that
 * return this.
 */
package cn.synevel.community.android.ui.common.filter;

public class FilterItem {

    String id;

    String name;

    String imageUrl;

    int num;

    public String getId() {
        return this.id;
    }

    /**
     * A numeric id is stored as its decimal string, for example 12 becomes "12", so it can be
     * compared with the string ids kept in FilterLayoutUtils.filterCache.
     */
    public FilterItem setId(long id) {
        this.id = String.valueOf(id);
        return this;
    }

    public FilterItem setId(String id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return this.name;
    }

    public FilterItem setName(String name) {
        this.name = name;
        return this;
    }

    public int getNum() {
        return this.num;
    }

    public FilterItem setNum(int num) {
        this.num = num;
        return this;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public FilterItem setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }
}

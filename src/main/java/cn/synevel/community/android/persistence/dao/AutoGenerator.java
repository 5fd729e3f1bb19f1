/*
 * A standalone program that describes three entities and has greenDAO's generator write their
 * entity, DAO, DaoMaster and DaoSession sources. It builds the schema first and only then
 * generates, so every entity has to be added before generateAll runs.
 */
package cn.synevel.community.android.persistence.dao;

import de.greenrobot.daogenerator.DaoGenerator;
import de.greenrobot.daogenerator.Entity;
import de.greenrobot.daogenerator.Schema;

public class AutoGenerator {

    public static void main(String[] args) throws Exception {
        // The number is the schema version written into the generated DaoMaster, and the string is
        // the package for the generated classes.
        Schema schema = new Schema(1, "cn.synevel.community.android.persistence.dao");

        // 经常要拨打的电话
        addFrequentPhone(schema);

        // 开启查询历史
        addExpressHistory(schema);

        // Defines the same columns that AddressLocalDao reads and writes.
        addAddressLocal(schema);

        // Output goes under "./", which resolves against the working directory the program runs
        // in.
        new DaoGenerator().generateAll(schema, "./");
    }

    /**
     * 创建表FrequentPublicPhone
     */
    private static void addFrequentPhone(Schema schema) {
        // addIdProperty adds the long primary key, and notNull makes the name column NOT NULL.
        Entity frequentPublicPhone = schema.addEntity("FrequentPublicPhone");
        frequentPublicPhone.addIdProperty();
        frequentPublicPhone.addStringProperty("name").notNull();
        frequentPublicPhone.addStringProperty("address");
        frequentPublicPhone.addStringProperty("phones");
    }

    private static void addExpressHistory(Schema schema) {
        Entity expresshistory = schema.addEntity("ExpressHistory");
        expresshistory.addIdProperty();
        expresshistory.addStringProperty("companyCode");
        expresshistory.addStringProperty("companyName");
        expresshistory.addStringProperty("expressCode");
        // The date property holds when the search was made.
        expresshistory.addDateProperty("searchDate");
    }

    private static void addAddressLocal(Schema schema) {
        Entity addressLocal = schema.addEntity("AddressLocal");
        addressLocal.addIdProperty();
        addressLocal.addStringProperty("name");
        addressLocal.addStringProperty("address");
        addressLocal.addDoubleProperty("latitude");
        addressLocal.addDoubleProperty("longitude");
        // The boolean property is stored as an integer column.
        addressLocal.addBooleanProperty("isChoosed");
    }
}

package cn.synevel.smartphonegw.dto;

/**
 * Kinds of source objects; the meaning of each letter is given below.
 */
public enum SourceType {
    /**
     * E: an InterestOrganizationShop. S: an InterestShop.
     * (InterestBrand InterestPlaza InterestCSZ are considered as Shop) G:
     * Organization. (Organization is based on InterestShop.) P: an InterestPlaza
     */
    E, S, G, P
}

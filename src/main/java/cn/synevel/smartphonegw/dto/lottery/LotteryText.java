/*
 * Bean holding four pieces of lottery display text: tips, rules and two share messages. Each is
 * stored and returned unchanged through its getter and setter, and all four start as null.
 */
package cn.synevel.smartphonegw.dto.lottery;

public class LotteryText {

	private String tips;

	private String rules;

	private String winShareContent;

	private String shareContent;

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	public String getRules() {
		return rules;
	}

	public void setRules(String rules) {
		this.rules = rules;
	}

	public String getWinShareContent() {
		return winShareContent;
	}

	public void setWinShareContent(String winShareContent) {
		this.winShareContent = winShareContent;
	}

	public String getShareContent() {
		return shareContent;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	@Override
	public String toString() {
		// Prints all four texts in declaration order; any text never set appears as "null".
		return "LotteryText [tips=" + tips + ", rules=" + rules
				+ ", winShareContent=" + winShareContent + ", shareContent="
				+ shareContent + "]";
	}
	
	
}

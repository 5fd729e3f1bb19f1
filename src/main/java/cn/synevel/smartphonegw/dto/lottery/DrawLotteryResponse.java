/*
 * Response to a lottery draw, pairing the outcome with a count of draws left.
 */
package cn.synevel.smartphonegw.dto.lottery;

public class DrawLotteryResponse {

	/**
	 * A primitive int, so it reads 0 whenever the setter is never called.
	 */
	private int remainCnt;
	
	private LotteryResult lotteryResult;

	public int getRemainCnt() {
		return remainCnt;
	}

	public void setRemainCnt(int remainCnt) {
		this.remainCnt = remainCnt;
	}

	public LotteryResult getLotteryResult() {
		return lotteryResult;
	}

	public void setLotteryResult(LotteryResult lotteryResult) {
		this.lotteryResult = lotteryResult;
	}

	@Override
	public String toString() {
		return "DrawLotteryResponse [remainCnt=" + remainCnt
				+ ", lotteryResult=" + lotteryResult + "]";
	}
	
	
}

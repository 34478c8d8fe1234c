/* Stand-in for the channel SDK's order. */
package com.datasdk.entity;

public class OrderInfo {
	private int mAmount;
	private String mCpOrderID;
	private int mCount;
	private String mExtrasParams;
	private String mGoodsID;
	private String mGoodsName;

	public void setAmount(int amount) {
		mAmount = amount;
	}

	public void setCpOrderID(String cpOrderID) {
		mCpOrderID = cpOrderID;
	}

	public void setCount(int count) {
		mCount = count;
	}

	public void setExtrasParams(String extrasParams) {
		mExtrasParams = extrasParams;
	}

	public void setGoodsID(String goodsID) {
		mGoodsID = goodsID;
	}

	public void setGoodsName(String goodsName) {
		mGoodsName = goodsName;
	}

	public String getCpOrderID() {
		return mCpOrderID;
	}

	public String getExtrasParams() {
		return mExtrasParams;
	}

	@Override
	public String toString() {
		return "order{amount=" + mAmount + ", cpOrderID=" + mCpOrderID + ", count=" + mCount + ", extras="
				+ mExtrasParams + ", goodsID=" + mGoodsID + ", goodsName=" + mGoodsName + "}";
	}
}

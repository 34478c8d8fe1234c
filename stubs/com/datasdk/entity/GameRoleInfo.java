/* Stand-in for the channel SDK's role data. */
package com.datasdk.entity;

public class GameRoleInfo {
	private String mServerID;
	private String mServerName;
	private String mGameRoleName;
	private String mGameRoleLevel;
	private String mGameRoleID;
	private String mVipLevel;
	private String mGameBalance;
	private String mPartyName;
	private String mRoleCreateTime;

	public void setServerID(String serverID) {
		mServerID = serverID;
	}

	public void setServerName(String serverName) {
		mServerName = serverName;
	}

	public void setGameRoleName(String gameRoleName) {
		mGameRoleName = gameRoleName;
	}

	public void setGameRoleLevel(String gameRoleLevel) {
		mGameRoleLevel = gameRoleLevel;
	}

	public void setGameRoleID(String gameRoleID) {
		mGameRoleID = gameRoleID;
	}

	public void setVipLevel(String vipLevel) {
		mVipLevel = vipLevel;
	}

	public void setGameBalance(String gameBalance) {
		mGameBalance = gameBalance;
	}

	public void setPartyName(String partyName) {
		mPartyName = partyName;
	}

	public void setRoleCreateTime(String roleCreateTime) {
		mRoleCreateTime = roleCreateTime;
	}

	@Override
	public String toString() {
		return "role{serverID=" + mServerID + ", serverName=" + mServerName + ", roleName=" + mGameRoleName
				+ ", roleLevel=" + mGameRoleLevel + ", roleID=" + mGameRoleID + ", vip=" + mVipLevel + ", balance="
				+ mGameBalance + ", party=" + mPartyName + ", createTime=" + mRoleCreateTime + "}";
	}
}

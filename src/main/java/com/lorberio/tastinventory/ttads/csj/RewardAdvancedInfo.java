package com.lorberio.tastinventory.ttads.csj;

/**
 * 激励视频进阶奖励信息（BaseFragment.mRewardAdvancedInfo 的类型，激励视频未启用）
 */
public class RewardAdvancedInfo {
}

package com.elvoro.iVMS.ui.component;

/**
 * 拉新的状态
 */
enum RefreshState {
	/**
	 * The states follow one cycle: pull, release, refreshing, then done.
	 */
	PULL_REFRESH, 		// 下拉刷新
	RELEASE_REFRESH, 	//释放刷新
	REFRESHING, 		//正在刷新
	DONE; 				//刷新完成
}

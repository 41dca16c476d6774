/*
 * Refreshes on-screen status each time run is called. It updates the FPS text when that view
 * exists, runs the module's onResume and pending layout changes, and builds the debug line from
 * SlotMainActivity's static values.
 */
package com.tellenix.ue0254;

import debug.sub.DebugDispNameList;

import lordetro.uk_SystemModule;

final class UIThread extends Thread {
	final SlotMainActivity activity;
	
	
	UIThread(SlotMainActivity act) {
		activity = act;
	}
	
	
	@Override
	public void run() {
		// mFpsView is set only by Set_Fps, which runs after mSysMng exists, so the draw access is
		// reached only then.
		if (activity.mFpsView != null) {
			activity.mFpsView.setText(activity.mSysMng.draw.getFpsText());
		}
		uk_SystemModule uk = uk_SystemModule.getInstance();
		if (uk != null) {
			// uk_SystemModule.onResume is called on every run, then the pending layout show/removal
			// that AddMenubar/RemoveMenubar marked is applied.
			uk_SystemModule.getInstance().onResume();
			uk.applyPending();
		}
		
		if (activity.mDebugTextView != null) {
			// デバッグ表示
			if( DebugDispNameList.DIR_NAME_TBL.length <= SlotMainActivity.mDirGrpNum ){
				SlotMainActivity.mDirGrpNum = 0;
			}
			if( DebugDispNameList.TRG_NAME_TBL.length <= SlotMainActivity.mTrg ){
				SlotMainActivity.mTrg = 0;
			}
			if( DebugDispNameList.STAGE_NAME_TBL.length <= SlotMainActivity.mStage ){
				SlotMainActivity.mStage = 0;
			}
			activity.mDebugTextView.setText(new StringBuilder("演出名：").append(DebugDispNameList.DIR_NAME_TBL[SlotMainActivity.mDirGrpNum])
					.append("\nNO：").append(SlotMainActivity.mDirNoNum).append(" Trg：").append(DebugDispNameList.TRG_NAME_TBL[SlotMainActivity.mTrg])
					.append(" Stage:").append(DebugDispNameList.STAGE_NAME_TBL[SlotMainActivity.mStage]).toString());
		}
	}
}

package util;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.StatFs;

import com.google.android.vending.expansion.downloader.Helpers;
import com.tellenix.ue0254.ResCRC;
import com.tellenix.ue0254.SlotMainActivity;

import debug.LOG;

import java.io.File;
import java.text.DecimalFormat;

import lordetro.config.ObbConfig;
import lordetro.ukJniBridge;

/**
 * Finds which of the first two app storage directories (index 0 internal, index 1 SD card) holds
 * the main expansion file, checks that the other one has room, and asks before moving.
 */
public class csResMove {

	private static final int eNON_ERROR=0;
	private static final int eOS_ERROR=1;
	private static final int eNON_SD_ERROR=2;
	private static final int eSTRAGE_SHORTAGE_ERROR=3;
	private static final int eSD_SHORTAGE_ERROR=4;

	/**
	 * Indexes into m_strPath and m_lFreeSpace.
	 */
	private static final int eSTORAGE=0;
	private static final int eSD_CARD=1;

	/**
	 * Any nonzero value makes start stop after its error dialog.
	 */
	private static int m_iResMoveError_flg;
	static int m_iChoiceResData;

	private static long[] m_lFreeSpace = new long[2];
	static String[] m_strPath = new String[2];

	AlertDialog checkdialog=null;

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private static void checkOS(){
		// An absent or failing directory must read as an empty path with zero free bytes.
		for(int i=0; m_strPath.length>i; i++){
			m_strPath[i] = "";
			m_lFreeSpace[i] = 0;
		}
		File[] dirs;
		int cnt=0;
		// getExternalFilesDirs needs Android 4.4 (KitKat).
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
			m_iResMoveError_flg = eOS_ERROR;
			return;
		}
		dirs = SlotMainActivity.smInstance.getExternalFilesDirs(null);
		// Only the first two directories are used. With fewer, the remaining slots stay empty.
		if(2 > dirs.length){
			cnt = dirs.length;
		}else{
			cnt = 2;
		}
		for(int i=0; cnt>i; i++){
			if(dirs[i]==null){continue;}
			try {
				String mStrPath = dirs[i].getPath();
				// Puts res beside files, e.g. ".../Android/data/pkg/files" becomes
				// ".../Android/data/pkg/res/".
				mStrPath = mStrPath.replace("/files", "");
				StatFs stats = new StatFs(mStrPath);
				m_strPath[i] = mStrPath + "/res/";
				LOG.D("chk", "csres m_strPath:" + m_strPath[i]);

				File rootDir = new File(m_strPath[i]);
				if(rootDir.exists()){
					LOG.E("chk", "exists:"+rootDir.getPath());
				}else{
					rootDir.mkdir();
					LOG.E("chk", "no exists:"+rootDir.getPath());
				}
				// For example, 1000 free blocks × 4096 bytes is 4,096,000 bytes.
				m_lFreeSpace[i] = stats.getFreeBlocksLong() * stats.getBlockSizeLong();
			}
			catch(Exception e){
				m_strPath[i] = "";
				m_lFreeSpace[i] = 0;
			}
	  }
	  // Without a usable second directory there is no SD card, so start stops before any space
	  // check.
	  if(m_strPath[eSD_CARD] == ""){
		  m_iResMoveError_flg = eNON_SD_ERROR;
	  }
	}

	/**
	 * Returns the index of the first res directory holding the main expansion file for
	 * ObbConfig.latestVersion, or -1. A directory that throws is skipped.
	 */
	private static int checkResData(){
		for(int i=0; 2 > i; i++){
			if(m_strPath[i] != ""){
				String mObbFileName;
				File file;
				try{
					file = new File(m_strPath[i]);
					if(!file.exists()){continue;}
					mObbFileName = Helpers.getExpansionAPKFileName(SlotMainActivity.smInstance, true, ObbConfig.latestVersion);

					if(mObbFileName != null){
						String strFilePath = m_strPath[i] + mObbFileName;
						file = new File(strFilePath);
						if(file.exists()){
							return i;
						}
					}

				}catch(Exception e){
				}
			}
		}
		return -1;
	}


	/**
	 * Shows the dialog matching m_iResMoveError_flg. A zero flag shows nothing.
	 */
	private static void chkResMoveDialog(){
		if(m_iResMoveError_flg == eOS_ERROR){
			SlotMainActivity.smInstance.CustomDialog(("確認"), ("OS4.4未満の端末はリソースファイルを移動できません。"), ("OK"),
				new DismissDialogListener());
			}
			else if(m_iResMoveError_flg == eNON_SD_ERROR){
				SlotMainActivity.smInstance.CustomDialog(("確認"), ("SDカードが端末に挿入されていないため、リソースファイルを移動できません。"), ("OK"),
					new SdCardErrorDismissListener());
			}
			else if(m_iResMoveError_flg == eSTRAGE_SHORTAGE_ERROR){
				SlotMainActivity.smInstance.CustomDialog(("確認"), "現在は「SDカード」にリソースファイルが保存されています。\n\n" +
					"内部ストレージ(空き:"+ resSize2String(m_lFreeSpace[0])+")\n" +
					"SDカード(空き:"+ resSize2String(m_lFreeSpace[1])+")\n\n" +
					"移動先には最低"+resSize2String(getTotalResSize())+"の空き容量が必要です。\n" +
					"移動先の容量が不足しているため移動できません。",
					("OK"),
					new DismissDialogCloseListener());
			}
			else if(m_iResMoveError_flg == eSD_SHORTAGE_ERROR){
				SlotMainActivity.smInstance.CustomDialog(("確認"), "現在は「内部ストレージ」にリソースファイルが保存されています。\n\n" +
					"内部ストレージ(空き:"+ resSize2String(m_lFreeSpace[0])+")\n" +
					"SDカード(空き:"+ resSize2String(m_lFreeSpace[1])+")\n\n" +
					"移動先には最低"+resSize2String(getTotalResSize())+"の空き容量が必要です。\n" +
					"移動先の容量が不足しているため移動できません。",
					("OK"),
					new DismissDialogListener2());
			}

	}


	/**
	 * Plays sound id (8902 OK, 8903 cancel) while holding mSysMng's monitor, then closes the dialog and
	 * clears mResMoveFlg.
	 */
	static void dismissDialog(DialogInterface dialog,int id){
		synchronized(SlotMainActivity.smInstance.mSysMng){
			SlotMainActivity.smInstance.mSysMng.sound.play(id);
		}
		dialog.dismiss();
		ukJniBridge.nscnSetToMenuFlg(true);
		SlotMainActivity.smInstance.mResMoveFlg = false;
		return;
	}

	/**
	 * Rows hold pairs, and the second of each pair is summed: {a, 100, b, 200} gives 300. The last
	 * element of an odd-length row is ignored.
	 */
	private static long getTotalResSize(){
		long lResSize = 0;
		for(int i=0; i<ResCRC.table.length; i++){
			for(int j=1; j<= ResCRC.table[i].length/2; j++){
				lResSize += ResCRC.table[i][j*2-1];
			}
		}
		return lResSize;
	}

	private static boolean isFreeSpace(int choiceDevice){
		// Values above 1 return false. A negative value throws ArrayIndexOutOfBoundsException.
		if(eSD_CARD < choiceDevice){return false;}
		boolean[] iFreeSpace_flg = new boolean[2];
		for(int i=0; eSD_CARD>=i; i++){
			iFreeSpace_flg[i] = false;
		}

		for(int i=0; m_strPath.length>i; i++){
			// Free space equal to the total counts as enough.
			if(getTotalResSize() <= m_lFreeSpace[i]){
				iFreeSpace_flg[i] = true;
			}
		}

		return iFreeSpace_flg[choiceDevice];
	}

	/**
	 * At 1 GiB or more the value is shown in GB, otherwise in MB, e.g. 1610612736 gives "1.50GB".
	 * Below one unit there is no leading zero, so 524288 gives ".50MB".
	 */
	private static String resSize2String(long lFreeSpace){
		StringBuffer sb = new StringBuffer();
		int GB = 1073741824;
		int MB = 1048576;
		double str;
		DecimalFormat df = new DecimalFormat( "##,###.00" );
		if(GB <= lFreeSpace){
			str = lFreeSpace / (double)GB;
			sb.append(df.format(str));
			sb.append("GB");
		}else{
			str = lFreeSpace / (double)MB;
			sb.append(df.format(str));
			sb.append("MB");
		}

		return sb.append("").toString();
	}

	public static void start() {
		// Reset so an earlier run's error does not carry over.
		m_iResMoveError_flg = 0;
		// first check os
		checkOS();

		chkResMoveDialog();
		if(m_iResMoveError_flg != 0){
			return;
		}


		// A result of -1 skips both space checks and is worded as a move from internal storage to
		// the SD card.
		m_iChoiceResData = checkResData();


		// The destination is always the other device.
		if(m_iChoiceResData == eSTORAGE){
			if(!isFreeSpace(eSD_CARD)){
				m_iResMoveError_flg = eSD_SHORTAGE_ERROR;
			}
		}else if(m_iChoiceResData == eSD_CARD){
			if(!isFreeSpace(eSTORAGE)){
				m_iResMoveError_flg = eSTRAGE_SHORTAGE_ERROR;
			}
		}

		chkResMoveDialog();
		if(m_iResMoveError_flg != 0){
			return;
		}


		String mStrMemory;
		String mStrSdCard;
		if(m_iChoiceResData == 1){
			mStrMemory = "SDカード";
			mStrSdCard = "内部ストレージ";
		}else{
			mStrMemory = "内部ストレージ";
			mStrSdCard = "SDカード";
		}

		SlotMainActivity.smInstance.CustomDialog(("確認"), "現在は"+ "「"+mStrMemory + "」にリソースファイルが保存されています。\n\n" +
				"内部ストレージ(空き:"+ resSize2String(m_lFreeSpace[0])+")\n" +
				"SDカード(空き:"+ resSize2String(m_lFreeSpace[1])+")\n\n" +
				"移動先には最低"+resSize2String(getTotalResSize())+"の空き容量が必要です。\n" +
				"リソースデータを"+"「"+mStrSdCard+"」に移動しますか？",
				("OK"),
				new ResMoveOkListener(),
				("キャンセル"),
				new ResMoveCancelListener());



	}

}

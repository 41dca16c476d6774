/*
 * Moves the app's expansion (OBB) files between the first two external app folders: slot 0,
 * labelled internal storage, and slot 1, labelled SD card, each under Android/data/<package>/res/.
 * start() runs the checks in a fixed order: checkOS fills the shared static arrays m_strPath and
 * m_lFreeSpace, checkResData finds which slot holds the main expansion file, and isFreeSpace
 * compares the other slot's free bytes with getTotalResSize. Any failure sets m_iResMoveError_flg,
 * and chkResMoveDialog shows the matching message; otherwise a confirm dialog is shown.
 * csResMoveTask then copies the files on a background thread through a temporary file, checks the
 * copied size, deletes the source and updates a progress bar.
 */
package util;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.StatFs;

import com.google.android.vending.expansion.downloader.Helpers;
import com.tellenix.ue0254.MyDownloaderService;
import com.tellenix.ue0254.ResCRC;
import com.tellenix.ue0254.ResourceDownload;
import com.tellenix.ue0254.SlotMainActivity;

import debug.LOG;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;

import lordetro.config.ObbConfig;
import lordetro.ukJniBridge;
import lordetro.uk_SystemController;

public class csResMove {

	/**
	 * Error codes kept in m_iResMoveError_flg; chkResMoveDialog shows a message for each nonzero
	 * code and nothing for eNON_ERROR.
	 */
	private static final int eNON_ERROR=0;
	private static final int eOS_ERROR=1;
	private static final int eNON_SD_ERROR=2;
	private static final int eSTRAGE_SHORTAGE_ERROR=3;
	private static final int eSD_SHORTAGE_ERROR=4;

	/**
	 * Slot indexes into m_strPath and m_lFreeSpace, and the values checkResData returns into
	 * m_iChoiceResData.
	 */
	private static final int eSTORAGE=0;
	private static final int eSD_CARD=1;

	private static int m_iResMoveError_flg;
	/**
	 * Set by start() from checkResData: 0, 1, or -1 when neither slot holds the main file.
	 */
	static int m_iChoiceResData;

	/**
	 * An empty path with 0 free bytes marks a slot that could not be read.
	 */
	private static long[] m_lFreeSpace = new long[2];
	static String[] m_strPath = new String[2];

	AlertDialog checkdialog=null;

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private static void checkOS(){
		// Both slots are cleared first, so a slot that fails now does not keep values from an
		// earlier call.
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
		// Only the first two directories are used; with just one, slot 1 stays empty and the SD
		// error is raised below.
		if(2 > dirs.length){
			cnt = dirs.length;
		}else{
			cnt = 2;
		}
		for(int i=0; cnt>i; i++){
			// getExternalFilesDirs returns null entries for volumes that are not available, which
			// leaves that slot empty.
			if(dirs[i]==null){continue;}
			try {
				String mStrPath = dirs[i].getPath();
				// Example: ".../Android/data/<pkg>/files" becomes ".../Android/data/<pkg>", and
				// "/res/" is appended on the next line.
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
				// Free bytes are free blocks times block size, e.g. 1000 blocks × 4096 = 4,096,000
				// bytes.
				m_lFreeSpace[i] = stats.getFreeBlocksLong() * stats.getBlockSizeLong();
			}
			catch(Exception e){
				m_strPath[i] = "";
				m_lFreeSpace[i] = 0;
			}
	  }
	  // Only a missing SD slot is an error; an unreadable internal slot just leaves its free space
	  // at 0.
	  if(m_strPath[eSD_CARD] == ""){
		  m_iResMoveError_flg = eNON_SD_ERROR;
	  }
	}

	/**
	 * Checks slot 0 before slot 1 and returns the first whose res folder holds the main expansion
	 * file; exceptions skip to the next slot.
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
	 * Reads only m_iResMoveError_flg, so start() calls it after each check stage and returns when
	 * a dialog was shown.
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
					new SdShortageDismissListener());
			}

	}


	/**
	 * Plays sound id (8902 OK, 8903 cancel) while holding mSysMng's monitor, then closes the dialog and
	 * clears mResMoveFlg.
	 */
	static void dismissDialog(DialogInterface dialog,int id){
		// Locking mSysMng keeps the play call from overlapping other code that locks the same
		// object.
		synchronized(SlotMainActivity.smInstance.mSysMng){
			SlotMainActivity.smInstance.mSysMng.sound.play(id);
		}
		dialog.dismiss();
		ukJniBridge.nscnSetToMenuFlg(true);
		SlotMainActivity.smInstance.mResMoveFlg = false;
		return;
	}

	/**
	 * Adds the values at odd indexes of each row and uses the sum as the bytes needed at the
	 * destination: a row of length 4 adds entries 1 and 3; with length 5 the loop still stops at
	 * entry 3.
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
		// Only 0 and 1 are slot indexes; larger values report no space.
		if(eSD_CARD < choiceDevice){return false;}
		boolean[] iFreeSpace_flg = new boolean[2];
		for(int i=0; eSD_CARD>=i; i++){
			iFreeSpace_flg[i] = false;
		}

		for(int i=0; m_strPath.length>i; i++){
			// Equal sizes pass, so free space exactly matching the total is enough.
			if(getTotalResSize() <= m_lFreeSpace[i]){
				iFreeSpace_flg[i] = true;
			}
		}

		return iFreeSpace_flg[choiceDevice];
	}

	/**
	 * Values of at least 1 GiB are shown in GB, others in MB, with two decimals: 1,610,612,736
	 * bytes gives "1.50GB", and 524,288 bytes gives ".50MB" because the pattern writes no leading
	 * zero.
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
		// The flag is static, so it is reset before each run.
		m_iResMoveError_flg = eNON_ERROR;
		// first check os
		checkOS();

		chkResMoveDialog();
		if(m_iResMoveError_flg != eNON_ERROR){
			return;
		}


		m_iChoiceResData = checkResData();


		// When checkResData returned -1, neither branch runs, no space check is made, and the
		// confirm dialog names internal storage as the current location.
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
		if(m_iResMoveError_flg != eNON_ERROR){
			return;
		}


		String mStrMemory;
		String mStrSdCard;
		if(m_iChoiceResData == eSD_CARD){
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

	public static final class csResMoveTask extends AsyncTask<Object, Integer, Boolean> {
		/**
		 * Each transferTo call asks for at most 20 MiB (20 × 1,048,576 bytes).
		 */
		private static final long GET_SIZE = 20971520L;
		private ResourceDownload.CustomDialog progressDialog = null;
		AlertDialog checkdialog=null;
		private String[] m_strPath = new String[2];

		/**
		 * mCpResPos is the offset within the current file and is reset per file; mProgressPos
		 * keeps adding across both files for the progress bar.
		 */
		private long mCpResPos = 0;
		private long mProgressPos = 0;

		private int m_iChoiceResData;

		private csResMoveTask(String[] strPath,int iChoiceResData){
			// The array reference is kept, not copied, so later writes to the caller's array are
			// seen by this task.
			m_strPath = strPath;
			m_iChoiceResData = iChoiceResData;
		}

		public static void start(String[] strPath,int iChoiceResData){
			new csResMoveTask(strPath,iChoiceResData).execute(new Object());
		}

		@Override
	    protected Boolean doInBackground(Object... params) {
	        try {
	        	// The copy defaults to slot 0 to slot 1 and runs the other way when the files sit
	        	// on the SD card.
	        	String strFrome = this.m_strPath[0];
	        	String strTo = this.m_strPath[1];
				if(m_iChoiceResData == eSD_CARD){
					strFrome = this.m_strPath[1];
		        	strTo = this.m_strPath[0];
				}

	        	// copyTransfer returns false on success, so the patch file (finish = true) is
	        	// copied only after the main file moved; a failed main copy ends the move.
	        	if(!copyTransfer(strFrome, strTo, Helpers.getExpansionAPKFileName(SlotMainActivity.smInstance, true, ObbConfig.latestVersion),false)){
	        		copyTransfer(strFrome, strTo, Helpers.getExpansionAPKFileName(SlotMainActivity.smInstance, false, ObbConfig.latestVersion),true);
	        	}

	        }
	        catch (IOException e) {
	            e.printStackTrace();
	            progressDialog.dismiss();
	            ukJniBridge.nscnSetToMenuFlg(true);
	        }
			// The result is always true; outcomes are reported through dialogs inside
			// copyTransfer.
			return true;
	    }

	    @Override
	    protected void onPreExecute() {
	    	try {
	    		progressDialog = new ResourceDownload.CustomDialog(SlotMainActivity.smInstance);
	            progressDialog.setMessage("リソース移動中\n\n"+"リソース移動中はアプリを終了したり、SDカードの抜き差しを行わないでください。");
	            progressDialog.setIndeterminate(false);
	            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
	            // The maximum is set to 100 on the first progress update.
	            progressDialog.setMax(0);
	            progressDialog.setProgress(0);
	            progressDialog.setCancelable(false);
	            progressDialog.show();
	            LOG.D("プログレス", "progressDialog:"+progressDialog);
	    	}
	    	catch(Exception ex) {
	    		LOG.D("プログレス", "progressDialog 例外発生");
	    	}
	    }

	    @Override
		protected void onProgressUpdate(Integer... values) {
	    	if(progressDialog == null){return;}

	    	float dPercent = 0;

	    	progressDialog.setMax(100);
	    	// The percentage comes from mProgressPos, not from the published values; e.g. half of
	    	// TOTAL_FSIZE copied sets the bar to 50.
	    	dPercent = (float)mProgressPos / MyDownloaderService.TOTAL_FSIZE;
	    	dPercent *= 100;

	    	progressDialog.setProgress((int)dPercent);
		}

		@Override
	    protected void onPostExecute(Boolean result) {

	    }

	    /**
	     * size is the expected length. An empty path passes. On a mismatch, pressing OK deletes
	     * the file.
	     */
	    private boolean chkObbSize(String strChkPath,long size){
	    	// The exception branch shows the same message but deletes no file.
	    	if(strChkPath != ""){
	    		try{
	    			File file = new File(strChkPath);
	    			if(file.length() != size){
	    					SlotMainActivity.smInstance.CustomDialog(("確認"), ("保存したデータサイズに問題があります。再度リソース移動を行って下さい。"), ("OK"),
	    					new DialogInterface.OnClickListener() {

		    						@Override
		    					    public void onClick(DialogInterface dialog,int id) {
		    							if(file != null){
		    								file.delete();
		    							}
		    							csResMove.dismissDialog(dialog,8902);
		    					    }
		    					});
	    				return false;
	    			}

	    	    }catch(Exception e){
	    	    	SlotMainActivity.smInstance.CustomDialog(("確認"), ("保存したデータサイズに問題があります。再度リソース移動を行って下さい。"), ("OK"),
						new DialogInterface.OnClickListener() {

							@Override
						    public void onClick(DialogInterface dialog,int id) {
								csResMove.dismissDialog(dialog,8902);
						    }
						});
	    	    	return false;
	    		}
	    	}
	    	return true;
	    }

		/**
		 * ファイルのコピーを行う
		 * @param frome コピーもとのパス。/で終了
		 * @param to コピー先のパス。/で終了
		 * @param name コピーするファイル名 拡張子有り
		 * @param finish 最後のファイルならtrue（完了処理を行う）
		 * @return ファイルを開けない等で移動に失敗した場合true、それ以外はfalse
		 * @throws IOException
		 */
		private boolean copyTransfer(String frome, String to, String name,boolean finish) throws IOException {
		    FileChannel source = null;
		    FileChannel destination = null;
		    try {
		        try {
		            source = new FileInputStream(frome + name).getChannel();
		            // Data goes to a ".cptmp" file, so an unfinished copy never has the final file
		            // name.
		            destination = new FileOutputStream(to + name + ".cptmp").getChannel();
		            mCpResPos = 0;

		            long size = 0;
		            int cnt = 0;

		            size = source.size();
		            while (true) {
		        		if(mCpResPos < size){
		        			// transferTo may move fewer bytes than requested, so the loop repeats
		        			// from the new offset until the whole size is copied.
		        			long transferred = source.transferTo(mCpResPos, GET_SIZE, destination);
		        			// 1バイトも転送できなければ失敗として扱う
		        			if(transferred == 0){
		        				throw new IOException();
		        			}
		        			mCpResPos += transferred;
		        			mProgressPos += transferred;
			            	publishProgress(++cnt);
		        		}else{
		        			// When the offset reaches the source size, the temporary file is
		        			// renamed to the final name before its length is checked.
		        			File mTmpFile = new File(to + name + ".cptmp");
		        			File mSaveFile = new File(to + name);
		        			if(mTmpFile.exists()){
		        			mTmpFile.renameTo(mSaveFile);
		        			}
		        			// The source is deleted only after the copy's length equals the source
		        			// length.
		        			if(chkObbSize(to + name,size)){
			        			new File(frome + name).delete();
			        			if(finish){
				        			// Only the last file records the new location, as the
				        			// destination path with the Android/data/<pkg>/res/ part
				        			// removed.
				        			uk_SystemController.SetObbResPath(getLocalPath(SlotMainActivity.smInstance.getPackageName(),to));
				        			progressDialog.dismiss();
				        			SlotMainActivity.smInstance.CustomDialog(("確認"), ("リソースファイルの移動が完了しました。"), ("OK"),
					        			new DialogInterface.OnClickListener() {

												@Override
												public void onClick(DialogInterface dialog, int id) {
												csResMove.dismissDialog(dialog,8902);
												}
					        			});
			        			}
		        			}else{
		        				// Failed: the size dialog is up, and nothing more is copied.
		        				progressDialog.dismiss();
		        				return true;
		        			}
			            	break;
		        		}
		            }
		        } catch (Exception e) {
		        	// A missing source, an unopenable destination or a zero-byte transfer ends
		        	// here: the progress bar closes, an error dialog is shown and true reports
		        	// failure.
		        	progressDialog.dismiss();
		        	SlotMainActivity.smInstance.CustomDialog(("確認"), ("リソースファイルが見つからないか、読み取り専用ファイルになっているためリソース移動に失敗しました。"), ("OK"),
		        		new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int id) {
							csResMove.dismissDialog(dialog,8902);
							}
		        		});
		        	ukJniBridge.nscnSetToMenuFlg(true);
		        	return true;
		        }
		        // Reached after the loop breaks once the file was copied and verified.
		        return false;
		    } finally {
		        // Closing in finally releases both channels on success, failure and early return
		        // alike.
		        if (source != null)
		            source.close();
		        if (destination != null)
		            destination.close();

		    LOG.D("expa", "copyTransfer_end");
		    }
		}

		private String getLocalPath(String packageName, String resource_path) {
			// replaceAll treats this string as a regular expression; e.g.
			// "/storage/emulated/0/Android/data/<pkg>/res/" becomes "/storage/emulated/0".
			String askAndReplace = "/Android/data/"+ packageName +"/res/";
			return resource_path.replaceAll(askAndReplace, "");
		}
	}
}

/*
 * Prepares the app's downloadable resource data on external storage. At start it clears the OBB
 * directories, finds up to two storage slots and their free space, and checks which resource files
 * already exist at the right size. It then reports success, lets the user pick a slot, or starts a
 * download. The screen's download list comes in pairs: each even entry, renamed by
 * create_url_change, gives a local file name, and the next raw entry gives its URL. Consecutive
 * pairs with the same name are pieces of one file, appended to a shared .tmp file and checked
 * against CRC and size values in ResCRC.table. Control runs from onCreate or the storage dialog to
 * startDownload, then through a Wi-Fi question handled by AsyncDownloadChkTask to
 * AsyncDownloadTask, whose result code goes to uk_SystemController.setUKResDLFlg before the
 * activity finishes; static fields let a recreated activity reattach a dialog to a download still
 * running.
 */
package com.tellenix.ue0254;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.vending.expansion.downloader.Helpers;

import debug.LOG;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

import lordetro.config.ObbConfig;
import lordetro.uk_SystemController;
import lordetro.uk_SystemModule;

public class ResourceDownload extends Activity {

	/**
	 * States of the storage flow: nothing pending, storage choice dialog showing, and download in
	 * progress (set on each progress update).
	 */
	public static final int SD_CARD_CHK_NON = 0;
	public static final int SD_CARD_CHK_CHOICE_DIALOG = 1;
	public static final int SD_CARD_CHK_DL = 2;

	/**
	 * Static, so it outlives this activity instance; onCreate and both choice dialog buttons reset
	 * it to none.
	 */
	public static int m_sdCardCheckState = SD_CARD_CHK_NON;
	public static AlertDialog choiceSDCardDialog = null;
	/**
	 * Index of the chosen storage slot, 0 or 1.
	 */
	public static int m_iChoiceButton = 0;
	/**
	 * Free bytes per storage slot as measured by checkOS; 0 when the slot is absent or StatFs
	 * fails.
	 */
	private static long[] m_lFreeSpace = new long[2];
	/**
	 * Slot paths ending in "/res/", with slot 0 taken first from getExternalFilesDirs; an empty
	 * string marks a missing slot.
	 */
	static String m_strPath[] = new String[2];

	/**
	 * Latest activity instance; task callbacks finish the activity through it, so it must be set
	 * before any task runs.
	 */
	public static ResourceDownload rInstance = null;
	/**
	 * Held statically so onCreate and onRestart can detect a download still running after the
	 * activity was stopped or recreated.
	 */
	static AsyncDownloadTask downloadTask = null;
	static AsyncDownloadChkTask downloadChkTask = null;
	/**
	 * Local file names built by create_url_change; only even indices are used as names.
	 */
	static String DL_URL[];
	/**
	 * Raw download list; index i+1 holds the URL for the name at DL_URL[i].
	 */
	static String DL_URL_BASE[];
	static String DOWNLOAD_FILE_URL;
	static CustomDialog progressDialog = null;
	static AlertDialog checkdialog = null;
	/**
	 * Storage directory for resources; it ends in a slash because names are appended directly.
	 */
	static String FILE_LOCAL_PATH;
	/**
	 * Last file path touched; the scanning loops, getTmpLocalResSize and the download loop all
	 * rewrite it, so its value depends on which ran last.
	 */
	static String FILE_LOCAL_FILE;
	/**
	 * Sum of the lengths of the non-empty resource files found in onCreate.
	 */
	long TMP_FILE_SIZE = 0;

	// ｴﾗｰｺｰﾄﾞ
	// 0:正常実行
	// -1:キャンセル
	// -2:ネットワークエラー（未接続）
	// -3:ネットワークエラー（接続中の通信エラー）
	// -4:CRCエラー
	// -5:サイズエラー
	// -6:容量オーバー（指定したストレージの空きなし）
	// -7:容量オーバー（プライマリのみ容量オーバー、セカンダリ未定義）

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first so the dialogs and task callbacks created below can reach this instance.
		rInstance = this;

		Window wy = this.getWindow();
		wy.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		m_sdCardCheckState = SD_CARD_CHK_NON;
		// A task whose isDialog is still true was started by an earlier instance and is still
		// running, so only a fresh progress dialog is attached to this window; Cancel calls
		// cancel(false), so the task ends through onCancelled.
		if (downloadTask != null && downloadTask.isDialog) {
			progressDialog = new CustomDialog(this);
			progressDialog.setMessage("ダウンロード開始");
			progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE,
					"キャンセル", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							downloadTask.cancel(false);
						}
					});
			progressDialog.setIndeterminate(false);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setMax(0);
			progressDialog.setProgress(0);
			progressDialog.setCancelable(false);
			progressDialog.show();
		} else {
			// Clears the files in the OBB directories before anything else is checked.
			checkobb();
			downloadTask = null;

			String OBB_FILE_PATH = SlotMainActivity.smInstance
					.getPackageName()
					+ "/res";
			// Default location until the storage slots are known, shaped like <external
			// root>/Android/data/<package>/res/.
			FILE_LOCAL_PATH = Environment.getExternalStorageDirectory().getPath()
					+ "/Android/data/" + OBB_FILE_PATH + "/";

			checkOS();

			// A slot that already holds the first resource file or its .tmp wins, so an
			// interrupted download resumes on the same storage.
			int sdIndex = checkResData();
			if( sdIndex!=-1 ){
				m_iChoiceButton=sdIndex;
				FILE_LOCAL_PATH = m_strPath[sdIndex];
			}

			// Creates the chosen directory; failures are ignored and show up later as missing
			// files.
			try {
				File tmpFile = new File(FILE_LOCAL_PATH);
				if (tmpFile.exists()) {
				}else {
					tmpFile.mkdirs();
				}
			} catch (Exception e) {
			}

			// flg becomes 1 when a damaged file was deleted; cnt stays 1 only if every listed name
			// was found and no OBB size check failed afterwards.
			int flg = 0;
			int cnt = 0;

			DL_URL = create_url_change();
			uk_SystemModule.getInstance();
			DL_URL_BASE = uk_SystemModule.screen.getDownloadList();
			if (DL_URL != null) {
				// Steps over pairs: with names at 0, 2 and 4 it checks three files, and the first
				// missing one stops the scan with cnt 0.
				for (int i = 0; i < DL_URL.length; i = i + 2) {
					FILE_LOCAL_FILE = FILE_LOCAL_PATH + DL_URL[i];
					try {
						File file = new File(FILE_LOCAL_FILE);
						if (file.exists()) {
							// An empty file counts as damaged: it is removed, which forces the
							// download branch.
							if (file.length() == 0) {
								file.delete();
								flg = 1;
							} else {
								TMP_FILE_SIZE += file.length();
								cnt = 1;
							}
						} else {
							cnt = 0;
							break;
						}
					} catch (Exception e) {
						cnt = 0;
						break;
					}
				}

				// Each OBB name is compared with the sum of its ResCRC sizes; a mismatching file
				// is deleted so it is fetched again, while a missing one is left for the first
				// loop to catch.
				for (int i = 0; i < ObbConfig.obbFileCount; i++) {
					FILE_LOCAL_FILE = FILE_LOCAL_PATH
							+ ObbConfig.obbFileNames[i];
					try {
						File file = new File(FILE_LOCAL_FILE);

						Log.e("ResDL", "リソースチェック:" + FILE_LOCAL_FILE);
						if (file.exists()) {
							if (CheckResDLSize(file.length(), i)) {
							}else{
								file.delete();
								flg = 1;
								cnt = 0;
							}
						}

					} catch (Exception e) {
						cnt = 0;
					}
				}
			}
			// Everything is present and consistent, so success is recorded and the activity
			// finishes without any dialog.
			if (cnt == 1 && flg == 0) {
				uk_SystemController.setUKResDLFlg(1);
			} else {
				// No slot has enough room and there is no second slot, so -7 is reported.
				if (!isFreeSpace() && m_strPath[1]=="") {
					uk_SystemModule.errorCode = -7;
				} else{
					if( isFreeSpace() ){
						// No earlier data decides the storage, so the user chooses; returning
						// keeps the activity open until a dialog button acts.
						if( sdIndex==-1 ){
							choiceStorageDialog(false);
							m_sdCardCheckState = SD_CARD_CHK_CHOICE_DIALOG;
							return;
						}
						// Main expansion files of older version codes are in the path; they are
						// deleted only after the user confirms, and then the download starts.
						if (GetIsOldResource(FILE_LOCAL_PATH, MyDownloaderService.latestVerCode)) {
							showDialog(this, "確認", "新しいリソースデータがありますので、古いデータの削除を行います。",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog, int which) {
											if (which == DialogInterface.BUTTON_POSITIVE) {
												// 古いデータの削除
												delFiles(FILE_LOCAL_PATH, MyDownloaderService.latestVerCode);
												// ダウンロード（リジューム）実行
												startDownload();
												dialog.dismiss();
											}
										}
									});
							return;
						}
						// ダウンロード（リジューム）実行
						startDownload();
						return;
					}else{
						uk_SystemModule.errorCode = -6;
					}
				}
			}
			// Reached only on success, -7 or -6; every other branch returns while a dialog is
			// showing.
			rInstance.finish();
		}
	}

	@Override
	public void onRestart() {
		super.onRestart();
		// The Wi-Fi question was still unanswered when the activity stopped (onStop dismissed it),
		// so it is asked again with a new check task.
		if (downloadChkTask != null && downloadChkTask.isDialog) {
			startDownload();
		} else if (downloadTask != null && downloadTask.isDialog) {
			// A download is still running; its old dialog was dismissed in onStop, so a new one is
			// shown, and the next progress update sets its max and message again.
			progressDialog = new CustomDialog(this);
			progressDialog.setMessage("ダウンロード開始");
			progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE,
					"キャンセル", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							downloadTask.cancel(false);
						}
					});
			progressDialog.setIndeterminate(false);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setMax(0);
			progressDialog.setProgress(0);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Dialogs belong to this window, so they are dismissed here; onCreate and onRestart
		// rebuild them when needed.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}

		if (checkdialog != null) {
			checkdialog.dismiss();
		}
	}


	@TargetApi(Build.VERSION_CODES.KITKAT)
	public void checkOS(){
		// Both slots are cleared first, so a missing second storage leaves an empty path and zero
		// space.
		for( int i=0;i<m_strPath.length;i++ ){
			m_strPath[i] = "";
			m_lFreeSpace[i] = 0;
		}
		File file[] = getExternalFilesDirs(null);
		// Only the first two directories are used, matching the two radio buttons.
		int count = (file.length>1)?2:file.length;	//File配列の最大数は2とする。
		for(int nCnt=0;nCnt < count;nCnt++){
			if(file[nCnt]!=null){
				try{
					// Removing "/files" gives the app's data directory, e.g.
					// .../Android/data/<package>/files becomes .../Android/data/<package>; then
					// "/res/" is appended.
					String path = file[nCnt].getPath().replace("/files","");
					StatFs fs = new StatFs( path );
					m_strPath[nCnt] = path+"/res/";
					LOG.D("chk" ,"m_strPath:"+ m_strPath[nCnt]);
					File resDir = new File(m_strPath[nCnt]);
					if (resDir.exists()){
						LOG.E("chk", "exists:"+resDir.getPath());
					}else{
						resDir.mkdir();
						LOG.E("chk", "no exists:"+resDir.getPath());
					}
					// Free bytes are free blocks times block size, e.g. 1,000,000 blocks of 4096
					// bytes give 4,096,000,000 bytes.
					m_lFreeSpace[nCnt] = fs.getFreeBlocksLong() * fs.getBlockSizeLong();
				}catch(Exception e){
					// Any failure, such as StatFs on an unusable path, empties the slot so it is
					// treated as absent.
					m_strPath[nCnt] = "";
					m_lFreeSpace[nCnt] = 0;
				}
			}
		}
	}


	@TargetApi(Build.VERSION_CODES.KITKAT)
	public void checkobb(){
		// Deletes every entry directly inside the first two OBB directories; a failed delete is
		// only logged.
		File file[] = getObbDirs();
		int count = (file.length>1)?2:file.length ;	//File配列の最大数は2とする。
		for(int nCnt=0;nCnt < count;nCnt++){
			if(file[nCnt]!=null){
				if(file[nCnt].isDirectory()){
					File files[] = file[nCnt].listFiles();
					for( int j=0;j<files.length;j++ ){
						LOG.I("chk", "file:"+ files[j].getPath());
						if( files[j].delete() ){
							LOG.D("chk" ,"delete");
						}else{
							LOG.E("chk" ,"err" );
						}
					}
				}
			}
		}
	}

	/**
	 * Formats the bytes still needed with two decimals in the default locale, in GB from 1024^3
	 * bytes upward and in MB below that; e.g. 1,610,612,736 bytes give 1.50GB and 524,288,000 give
	 * 500.00MB.
	 */
	public String getStringTotalResSize(){
		double size = getTotalResSize();
		String sizeUnit = "MB";
		if( size>=(1024*1024*1024) ){
			sizeUnit = "GB";
			size = size/(1024*1024*1024);
		}else{
			size = size/(1024*1024);
		}
		NumberFormat format = NumberFormat.getNumberInstance();
		format.setMaximumFractionDigits(2);//小数点 2 桁まで表示
		format.setMinimumFractionDigits(2);
		return format.format(size)+sizeUnit;
	}

	//外部ストレージ選択ダイアログ
	public void choiceStorageDialog( boolean chkSelect ){
		// Builds the storage choice; chkSelect true disables the second slot even when it has
		// room, and the message shows the bytes still needed.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("確認");
		builder.setMessage(new StringBuilder("リソースファイルの保存先を選択してください。最低")
									.append(getStringTotalResSize())
							 		.append("の容量を必要とします。")
							 		.toString());
		builder.setCancelable(false);

		LayoutInflater inflater = this.getLayoutInflater();
		final View layout = inflater.inflate(R.layout.memory_check_view, (ViewGroup) findViewById(R.id.message));
		builder.setView(layout);

		RadioGroup group;
		group = (RadioGroup)layout.findViewById(R.id.radio_group);
		final RadioButton[] radId={(RadioButton)layout.findViewById(R.id.radioButton0), (RadioButton)layout.findViewById(R.id.radioButton1)};
		boolean isSelectDone = false;
		// Index i of radId matches slot i of m_strPath and m_lFreeSpace.
		for( int i=0;i<radId.length;i++ ){
			// A slot below the needed size is disabled and labelled with its free space, e.g.
			// 536,870,912 bytes show as 512.00MB; the pattern has no leading zero, so a quarter of
			// a megabyte shows as .25MB.
			if( m_lFreeSpace[i]<getTotalResSize() ){
				radId[i].setEnabled(false);
				StringBuffer sb;
				if(i==1){
					// An absent second slot stays disabled with its label unchanged.
					if(m_strPath[i]=="")continue;
					sb = new StringBuffer();
					DecimalFormat df = new DecimalFormat("##,###.00");
					sb.append(radId[i].getText()).append("(空き:");
					sb.append( (m_lFreeSpace[i]>=(1024*1024*1024))?df.format(m_lFreeSpace[i]/(1024*1024*1024.0))+"GB)":df.format(m_lFreeSpace[i]/(1024*1024.0))+"MB)");
					sb.append("\nSDカードの容量が足りません。");
					radId[i].setText(sb.toString());
				}else{
					sb = new StringBuffer();
					DecimalFormat df = new DecimalFormat("##,###.00");
					sb.append(radId[i].getText()).append("(空き:");
					sb.append( (m_lFreeSpace[i]>=(1024*1024*1024))?df.format(m_lFreeSpace[i]/(1024*1024*1024.0))+"GB)":df.format(m_lFreeSpace[i]/(1024*1024.0))+"MB)");
					sb.append("\n容量が足りません。");
					radId[i].setText(sb.toString());
				}
			}else{
				//最初に容量の足りるものを選択
				if(isSelectDone==false){
					// The first slot with room is preselected, so slot 0 is the default whenever
					// it has room.
					radId[i].setChecked(true);
					isSelectDone = true;
				}
				//SDカードの選択を無効
				if( chkSelect && i==1 ){
					radId[i].setEnabled(false);
				}else{
					StringBuffer sb = new StringBuffer();
					DecimalFormat df = new DecimalFormat("##,###.00");
					sb.append(radId[i].getText()).append("(空き:");
					sb.append( (m_lFreeSpace[i]>=(1024*1024*1024))?df.format(m_lFreeSpace[i]/(1024*1024*1024.0))+"GB)":df.format(m_lFreeSpace[i]/(1024*1024.0))+"MB)");
					radId[i].setText(sb.toString());
				}
			}
		}

		builder.setPositiveButton("次へ", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				m_sdCardCheckState=SD_CARD_CHK_NON;
				// Slot 0 if its button is checked, otherwise slot 1; the path comes from that slot
				// before startDownload runs.
				m_iChoiceButton = (radId[0].isChecked())?0:1;
				FILE_LOCAL_PATH = m_strPath[m_iChoiceButton];
				startDownload();
			}
		});

		builder.setNegativeButton("キャンセル", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Cancel reports -1 and closes the activity.
				m_sdCardCheckState=SD_CARD_CHK_NON;
				uk_SystemModule.errorCode = -1;
				rInstance.finish();
			}
		});
		choiceSDCardDialog = builder.create();
		choiceSDCardDialog.setCanceledOnTouchOutside(false);
		choiceSDCardDialog.show();
	}

	/**
	 * Needed bytes are the sum of all sizes in ResCRC.table (the odd columns, since j*2-1 gives 1,
	 * 3, 5, ...) minus the bytes of local and .tmp files already present; e.g. rows totalling
	 * 3,000 bytes with 1,200 on disk need 1,800. Each call rescans the files and rewrites DL_URL,
	 * DL_URL_BASE and FILE_LOCAL_FILE through getTmpLocalResSize.
	 */
	private long getTotalResSize(){
		long count=0;
		for(int i = 0; i < ResCRC.table.length; i++ ){
			for( int j = 1; j <= ResCRC.table[i].length / 2; j++ ){
				count += ResCRC.table[i][j * 2 - 1];
			}
		}
		count-=getTmpLocalResSize();
		return count;
	}

	//過去データチェック
	public boolean GetIsOldResource(String strPath, int verCode){
		// Checks version codes 0 up to verCode - 1, naming each main expansion file with the
		// downloader library helper; any file that exists makes the result true.
		boolean hasOld = false;
		File file = null;

		for(int i=0;i<verCode;i++) {
			String strFile = Helpers.getExpansionAPKFileName(this,true,i);
			file = new File(strPath + strFile);

			Log.e("ResDL","GetIsOldResource:"+ strPath + strFile);

			if(file.exists()){
				hasOld = true;
			}
		}

		return hasOld;
	}

	public void delFiles(String strPath, int verCode){
		// Deletes the main expansion files for the same older version codes that GetIsOldResource
		// checks; patch files are not touched.
		File file = null;

		for(int i=0;i<verCode;i++) {
			String strFile = Helpers.getExpansionAPKFileName(this,true,i);
			file = new File(strPath + strFile);
			if(file.exists()){
				file.delete();
			}
		}
	}

	private boolean isFreeSpace(){
		// True if either slot has at least the needed bytes; an absent slot has 0 free bytes and
		// qualifies only when nothing more is needed.
		boolean isSpaceArray[] = {false,false};
		for(int i = 0;i<isSpaceArray.length;i++) isSpaceArray[i] = false;
		for( int i=0;i<m_strPath.length;i++ ){
			if( getTotalResSize() <= m_lFreeSpace[i] ){
				isSpaceArray[i] = true;
			}
		}
		return (isSpaceArray[0]==true||isSpaceArray[1]==true);
	}

	private int checkResData() {
		// Returns the first slot whose directory holds the first listed file or its .tmp,
		// otherwise -1; only DL_URL[0] is checked, and DL_URL and DL_URL_BASE are rebuilt as a
		// side effect.
		int checkStorageNumber = -1;
		for( int i=0;i<m_strPath.length;i++ ){
			String path = m_strPath[i];
			if( path!="" ){
				try{
					File tmpFile = new File(path);
					if( tmpFile.exists() ){
						DL_URL = create_url_change();
						DL_URL_BASE = uk_SystemModule.screen.getDownloadList();
						if (DL_URL != null) {
							String destFile = path + DL_URL[0];
							String tmpDestFile = path +DL_URL[0] + ".tmp";
							File localFile = new File(destFile);
							if( localFile.exists() ){
								return i;
							}
							localFile = new File(tmpDestFile);
							if( localFile.exists() ){
								return i;
							}
						}
					}
				}catch(Exception e){
				}
			}
		}
		return checkStorageNumber;
	}

	/**
	 * Each download entry is replaced by its local name: "main.<ver>.com.tellenix.ue0254.obb"
	 * if the entry contains "main", otherwise the "patch." form.
	 */
	private String[] create_url_change(){
		// Every entry, URL entries included, is renamed; because many entries map to the same main
		// or patch name, the pieces of one file end up with equal names, which is how the download
		// loop spots split data.
		String changeUrl[];
		uk_SystemModule.getInstance();
		changeUrl = uk_SystemModule.screen.getDownloadList();

		for(int i = 0;i < changeUrl.length;i++) {
			String strMainPatch = changeUrl[i];

			// find() matches "main" anywhere in the entry, e.g. .../main_1.bin counts as main.
			Pattern ptnMain = Pattern.compile("main");
			Matcher matcherMain = ptnMain.matcher(strMainPatch);
			boolean resMainPatch = matcherMain.find();

			// mainかpatchかでファイル名を作成
			StringBuilder SB = new StringBuilder();
			if(resMainPatch) SB.append("main");
			else SB.append("patch");
			SB.append(".");
			SB.append(MyDownloaderService.latestVerCode);
			SB.append(".com.tellenix.ue0254.obb");
			changeUrl[i] = SB.toString();
		}
		return changeUrl;
	}

	private long getTmpLocalResSize() {
		// Adds the length of each local file, or of its .tmp when the final file is absent;
		// FILE_LOCAL_PATH must already be set.
		long total_size = 0;

		DL_URL = create_url_change();
		DL_URL_BASE = uk_SystemModule.screen.getDownloadList();
		if (DL_URL != null) {
			String tmp_file = "";
			for (int i = 0; i < DL_URL.length; i = i + 2) {
				FILE_LOCAL_FILE = FILE_LOCAL_PATH + DL_URL[i];

				// Equal consecutive names are pieces of one file, so that file is counted once;
				// e.g. names main, main, patch add two lengths.
				if (FILE_LOCAL_FILE.equals(tmp_file)) {
					tmp_file = FILE_LOCAL_FILE;
					continue;
				}
				try {
					File file = new File(FILE_LOCAL_FILE);
					if (file.exists()) {
						total_size += file.length();
					} else {
						file = new File(FILE_LOCAL_FILE + ".tmp");
						if (file.exists()) {
							total_size += file.length();
						}
					}
				} catch (Exception e) {
				}
				tmp_file = FILE_LOCAL_FILE;
			}
		}
		return total_size;
	}

	private boolean CheckResDLSize(long res_size,int obb_num) {
		// The expected size is the sum of the size columns of row obb_num; e.g. pieces of 100 and
		// 50 bytes need exactly 150, and any other length returns false.
		boolean retFlg = true;
		long server_size = 0;

		for (int i = 1; i <= (ResCRC.table[obb_num].length / 2); i++) {
			server_size += ResCRC.table[obb_num][i * 2 - 1];
		}

		if (res_size == server_size){
			Log.e("ResDL","一致 リソースサイズ(local)：" + res_size + " リソースサイズ(server)" + server_size);
		} else{
			Log.e("ResDL","不一致 リソースサイズ(local)：" + res_size + " リソースサイズ(server)" + server_size);
			retFlg = false;
		}

		return retFlg;
	}

	public static String getLocalPath(String appName){
		// Strips the app's data suffix to leave the storage root, e.g.
		// <root>/Android/data/<appName>/res/ becomes <root>; replaceAll reads its argument as a
		// regular expression.
		String str = FILE_LOCAL_PATH.replaceAll("/Android/data/" + appName + "/res/","");
		return str;
	}

	static void showDialog(Context context, final String title, final String message, DialogInterface.OnClickListener listener){
		// Kept in checkdialog so onStop can dismiss it; it is not cancelable, so only its button
		// closes it.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("OK", listener);
		builder.setCancelable(false);
		checkdialog = builder.create();
		checkdialog.show();
	}

	static void showDialog(Context context, final String title, final String message,
			String positive, String negative, DialogInterface.OnClickListener listener) {
		// The same listener serves both buttons, so callers tell them apart by which.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(positive, listener);
		builder.setNegativeButton(negative, listener);
		builder.setCancelable(false);
		checkdialog = builder.create();
		checkdialog.show();
	}

	final void startDownload() {
		if (downloadChkTask != null)
			downloadChkTask = null;
		// Each call makes a new check task because an AsyncTask can be executed only once;
		// isDialog stays true until onPostExecute, which lets onRestart ask the question again.
		downloadChkTask = new AsyncDownloadChkTask();
		downloadChkTask.isDialog = true;
		showDialog(this,"確認","大きなサイズのデータダウンロードが発生する為、Wifi接続を推奨します。よろしいですか？","ＯＫ","キャンセル",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Both answers run the empty background task; only BtnFlg tells onPostExecute
				// whether to download or give up.
				if (which == DialogInterface.BUTTON_POSITIVE) {
					downloadChkTask.BtnFlg = 1;
					downloadChkTask.execute(0);
				} else if (which == DialogInterface.BUTTON_NEGATIVE) {
					downloadChkTask.BtnFlg = 2;
					downloadChkTask.execute(0);
				}
				dialog.dismiss();
			}
		});
	}

	/**
	 * Carries the Wi-Fi answer to the UI thread; doInBackground does nothing, so onPostExecute
	 * acts right after execute.
	 */
	private class AsyncDownloadChkTask extends AsyncTask<Integer, Integer, Integer> {
		boolean isDialog = false;
		Integer BtnFlg = 0;

		private int getDownLoadSize(){
			// Length of the .tmp for FILE_LOCAL_FILE, or 0 if it cannot be read; the int cast
			// keeps the value correct only below 2 GiB.
			File tmpFile = new File(FILE_LOCAL_FILE+".tmp");
			int tmpFileSize = 0;
			if(tmpFile.canRead())
			{
				tmpFileSize = (int)tmpFile.length();
			}
			return tmpFileSize;
		}

		@Override
		public void onPreExecute(){

		}

		@Override
		public Integer doInBackground(Integer... params) {
			return 0;
		}

		@Override
		public void onPostExecute(Integer arg){
			isDialog = false;
			// OK starts the real download; Cancel reports -1 and finishes.
			if (BtnFlg == 1) {
				downloadTask = new AsyncDownloadTask();
				downloadTask.execute(0);
			}
			if (BtnFlg == 2){
				uk_SystemController.setUKResDLFlg(-1);
				rInstance.finish();
			}
		}
	}

	/**
	 * Downloads the listed entries in order, each into a .tmp next to its final name; the
	 * background loop stops at the first error and leaves flags that onPostExecute or onCancelled
	 * turn into a result code.
	 */
	private class AsyncDownloadTask extends AsyncTask<Integer,Integer,Integer> {
		/**
		 * True while the current entry shares its name with the next one, i.e. a split piece that
		 * is not the last.
		 */
		boolean multiData = false;
		/**
		 * True for the first piece of a split group.
		 */
		boolean isMultiFirst = false;
		/**
		 * Index of the current piece within its group, used as the ResCRC column offset; it stays
		 * above 0 on the last piece, which is how that piece is recognised.
		 */
		int multiDataNum = 0;
		/**
		 * Server length of the current piece or file, taken from the HEAD request.
		 */
		Long downloadFileSize = 0L;
		/**
		 * Bytes of the current piece already written, which is where the Range request starts.
		 */
		Long downloadFileSizeCount = 0L;
		/**
		 * Expected and written bytes of the whole split group, shown in the progress message.
		 */
		Long downloadAllFileSize = 0L;
		Long downloadAllFileSizeCount = 0L;
		boolean downloadComplete = false;
		boolean downloadErr = false;
		int downloadFileNum = 0;
		int downloadFileNumCount = 0;
		/**
		 * Row of ResCRC.table for the current split group; it advances when a group is found
		 * finished or completes.
		 */
		int downloadCompleteFileNum = 0;
		boolean downloadCRCErr = false;
		boolean downloadSizeErr = false;
		boolean downloadStart = false;

		public boolean isDialog = false;

		ConnectivityManager connect = null;
		/**
		 * Captured when the task is constructed, not when an error occurs; onPostExecute uses it
		 * to choose between -3 and -2.
		 */
		final NetworkInfo network = ((connect = (ConnectivityManager) SlotMainActivity.smInstance.getSystemService(Context.CONNECTIVITY_SERVICE))).getActiveNetworkInfo();

		@Override
		public void onPreExecute()
		{
			// Runs on the UI thread before the background work; the isDialog flag set here is what
			// a later onCreate or onRestart checks to reattach a dialog.
			progressDialog = new CustomDialog(ResourceDownload.rInstance);
			progressDialog.setMessage("ダウンロード開始");
			progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "キャンセル",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(final DialogInterface dialog, final int which) {
							cancel(false);
						}
					});
			progressDialog.setIndeterminate(false);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setMax(0);
			progressDialog.setProgress(0);
			progressDialog.setCancelable(false);
			progressDialog.show();
			isDialog = true;
		}

		@Override
		public Integer doInBackground(Integer... params)	{
			File tmpOutFile;
			InputStream input = null;
			OutputStream output = null;

			HttpURLConnection connection = null;
			HttpURLConnection headConnection = null;
			byte[] fullbuffer;
			// Network and file reads go through this 100,000-byte chunk.
			byte[] buffer = new byte[100000];
			int count = 0;
			String tmpDestFile;
			String destFile = "";

			if(DL_URL==null){
				downloadErr = true;
				return 0;
			}

			// Number of entries, used as the progress maximum; downloadFileNumCount below is the
			// 1-based entry number, e.g. i = 4 gives 3.
			downloadFileNum = DL_URL.length / 2;
			downloadComplete = false;
			for (int i = 0; i < DL_URL.length; i = i + 2) {
				multiData = false;
				isMultiFirst = false;
				downloadStart = false;

				downloadFileNumCount = i / 2 + 1;
				destFile = FILE_LOCAL_PATH + DL_URL[i];
				FILE_LOCAL_FILE = destFile;

				DOWNLOAD_FILE_URL = DL_URL_BASE[i + 1];

				// Groups are found by name: with names A, A, A, B at i = 0, 2, 4, 6, entries 0 and
				// 2 are multiData, only 0 is first, 4 is the last piece, and 6 is a single file.
				if (i + 2 < DL_URL.length) {
					if (DL_URL[i].equals(DL_URL[i + 2])) {
						multiData = true;
					}
				}
				if (multiData) {
					if (i - 2 >= 0) {
						if (DL_URL[i].equals(DL_URL[i - 2])) {
						} else {
							isMultiFirst = true;
							downloadAllFileSize = 0L;
						}
					} else {
						isMultiFirst = true;
					}
				}

				try {
					File file = new File(destFile);
					// A finished file skips its entry; in a group only the first piece moves on to
					// the next ResCRC row, which keeps the row index aligned.
					if (file.exists()) {
						if (multiData) {

							if (isMultiFirst) {
								downloadCompleteFileNum++;
							}

						}
						downloadComplete = true;
						publishProgress(downloadFileNumCount);
						continue;
					} else {
						downloadComplete = false;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				tmpDestFile = destFile + ".tmp";
				tmpOutFile = new File(tmpDestFile);
				// Resuming: the .tmp length decides where this entry continues.
				if( tmpOutFile.exists() ){
					downloadAllFileSizeCount = tmpOutFile.length();
					if( multiData ){
						// On the first piece the whole .tmp belongs to it, and the group total is
						// taken from the ResCRC row.
						if( isMultiFirst ) {
							multiDataNum = 0;
							downloadFileSize = 0L;
							downloadFileSizeCount=tmpOutFile.length();//テンポラリーファイルの容量
							for (int z = 0; z < ResCRC.table[downloadCompleteFileNum].length / 2; z++) {
								downloadAllFileSize+=ResCRC.table[downloadCompleteFileNum][z*2+1];
							}
						} else {
							// Later pieces subtract the sizes of the earlier pieces; e.g. with
							// 100-byte pieces and a 150-byte .tmp, piece 1 already has 50 bytes.
							multiDataNum++;
							downloadFileSize = 0L;
							long tmpDLFileSize=tmpOutFile.length();//テンポラリーファイルの容量
							for( int z=0;z<multiDataNum;z++ ){//分割済みファイルサイズの合算を引いて容量残りを算出
								tmpDLFileSize-=ResCRC.table[downloadCompleteFileNum][z*2+1];
							}
							downloadFileSizeCount=tmpDLFileSize;
						}
					}else{
						//オーバーヘッドを分割済みファイルサイズの合算で引く
						if( multiDataNum==0 ) {
							// A single file resumes from its full .tmp length.
							downloadFileSize = 0L;
							downloadFileSizeCount=tmpOutFile.length();//テンポラリーファイルの容量
						} else {
							// The last piece of a group works out its offset the same way as the
							// middle pieces.
							multiDataNum++;
							long tmpDLFileSize=tmpOutFile.length();//テンポラリーファイルの容量
							for( int z=0;z<multiDataNum;z++ ){//分割済みファイルサイズの合算を引いて容量残りを算出
								tmpDLFileSize-=ResCRC.table[downloadCompleteFileNum][z*2+1];
							}
							downloadFileSize = 0L;
							downloadFileSizeCount=tmpDLFileSize;
						}
					}
				}else{
					// With no .tmp the entry starts at byte 0, and an empty .tmp is created to
					// append to.
					downloadFileSize = 0L;
					downloadFileSizeCount = 0L;
					downloadAllFileSizeCount = 0L;
					multiDataNum = 0;
					if( multiData ){
						for (int z = 0; z < ResCRC.table[downloadCompleteFileNum].length / 2; z++) {
							downloadAllFileSize+=ResCRC.table[downloadCompleteFileNum][z*2+1];
						}
					}else{
					}
					try {
						tmpOutFile.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				try{
					// Cancellation is checked before each network request.
					if(isCancelled()){
						return 0;
					}

					// サイズ取得用HEADリクエスト
					headConnection = (HttpURLConnection)new URL(DOWNLOAD_FILE_URL).openConnection();
					// HEAD only asks for the length; getContentLength returns -1 when the server
					// sends none.
					headConnection.setRequestMethod("HEAD");
					headConnection.setRequestProperty("Connection","close");
					headConnection.setRequestProperty("Accept-Encoding", "");
					headConnection.setRequestProperty("Content-Type", "application/octet-stream");
					headConnection.connect();
					if (headConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {

						downloadFileSize=(long)headConnection.getContentLength();

						// ダウンロード済みの分割データは次へ
						if (multiData && downloadFileSizeCount >= downloadFileSize) {
							// continue still runs the finally block, which closes the connections;
							// nothing is renamed because multiData is true.
							publishProgress(downloadFileNumCount);
							continue;
						}
					}

					connection = (HttpURLConnection)new URL(DOWNLOAD_FILE_URL).openConnection();

					connection.setRequestMethod("GET");
					connection.setRequestProperty("Connection","close");
					// Requests from the bytes already on disk up to the reported length, e.g.
					// bytes=50-100 for a piece with 50 of its 100 bytes written.
					connection.setRequestProperty("Range", String.format("bytes=%d-%d", downloadFileSizeCount, downloadFileSize));
					connection.connect();
					if (connection.getResponseCode() == HttpURLConnection.HTTP_OK || connection.getResponseCode() == HttpURLConnection.HTTP_PARTIAL) {
						downloadStart = true;
						input = connection.getInputStream();
						// Opens in append mode, so resumed and split data stay in order in one
						// .tmp.
						output = new FileOutputStream(tmpOutFile, true);

						// Single files stream straight into the temp file with no CRC check. A
						// server that answers the range with the whole file (200) starts it anew.
						if (!multiData && multiDataNum <= 0) {
							if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
								((FileOutputStream) output).getChannel().truncate(0);
								downloadFileSizeCount = 0L;
							}
							// Each chunk is written at once, so an interrupted run leaves a .tmp
							// that the next start resumes.
							while ((count = input.read(buffer)) != -1) {
								output.write(buffer, 0, count);
								downloadFileSizeCount += count;
								downloadAllFileSizeCount += count;
								publishProgress(downloadFileSizeCount.intValue());
								if (isCancelled()) {
									return 0;
								}
							}
						} else if (downloadFileSizeCount == 0) {
							// 分割データはCRCチェックしてから書き込む
							CRC32 crc32 = new CRC32();
							// The whole piece is held in memory at its ResCRC size and nothing is
							// written until its CRC matches, so a failed piece leaves the .tmp at
							// the previous piece boundary.
							fullbuffer = new byte[(int) ResCRC.table[downloadCompleteFileNum][multiDataNum * 2 + 1]];
							count = input.read(buffer);
							while (count != -1) {
								for (int j = 0; j < count; j++) {
									fullbuffer[downloadFileSizeCount.intValue() + j] = buffer[j];
								}
								downloadFileSizeCount += count;
								downloadAllFileSizeCount += count;
								publishProgress(downloadFileSizeCount.intValue());
								if (isCancelled()) {
									return 0;
								}
								count = input.read(buffer);
							}

							crc32.update(fullbuffer, 0, (int) ResCRC.table[downloadCompleteFileNum][multiDataNum * 2 + 1]);
							// Column 2k holds the expected CRC32 of piece k and column 2k+1 its
							// size.
							if (crc32.getValue() != ResCRC.table[downloadCompleteFileNum][multiDataNum * 2 + 0]) {
								crc32.reset();
								downloadCRCErr = true;
								output.close();
								return 0;
							}

							// Once written, the piece is read back from its start to the end of
							// the file for a second CRC check.
							output.write(fullbuffer, 0, (int) ResCRC.table[downloadCompleteFileNum][multiDataNum * 2 + 1]);
							crc32.reset();
							//書き込んだデータをすべて読み直してCRCチェック
							fullbuffer = new byte[(int) ResCRC.table[downloadCompleteFileNum][multiDataNum * 2 + 1]];
							RandomAccessFile tmpOutFileCRC = new RandomAccessFile(tmpOutFile, "rw");
							// The piece offset is multiDataNum times the first piece's size, e.g.
							// piece 2 of 100-byte pieces starts at 200.
							tmpOutFileCRC.seek(multiDataNum * ResCRC.table[downloadCompleteFileNum][1]);// seek
							int tmpOutFileCRCCount = tmpOutFileCRC.read(buffer);
							int tmpOutFileCRCMax = 0;
							while (tmpOutFileCRCCount != -1) {
								for (int m = 0; m < tmpOutFileCRCCount; m++) {
									fullbuffer[m + tmpOutFileCRCMax] = buffer[m];
								}
								tmpOutFileCRCMax += tmpOutFileCRCCount;
								tmpOutFileCRCCount = tmpOutFileCRC.read(buffer);
							}
							CRC32 readBackCrc = new CRC32();
							readBackCrc.update(fullbuffer, 0, (int) ResCRC.table[downloadCompleteFileNum][multiDataNum * 2 + 1]);
							if (readBackCrc.getValue() != ResCRC.table[downloadCompleteFileNum][multiDataNum * 2 + 0]) {
								// A bad read-back cuts the file back to the piece start, so the
								// next run fetches only this piece again.
								tmpOutFileCRC.setLength(multiDataNum * ResCRC.table[downloadCompleteFileNum][1]);
								tmpOutFileCRC.close();
								readBackCrc.reset();
								downloadCRCErr = true;
								return 0;
							}
							tmpOutFileCRC.close();
							readBackCrc.reset();
						} else {
							// 途中まで書き込まれた分割データを切り詰める
							RandomAccessFile tmpOut = new RandomAccessFile(tmpOutFile, "rw");
							// A partly written piece is not resumed mid-way; it is cut back to its
							// start and the run ends with a size error, so the next start
							// downloads it whole.
							tmpOut.seek(multiDataNum * ResCRC.table[downloadCompleteFileNum][1]);// seek
							tmpOut.setLength(tmpOut.getFilePointer());
							tmpOut.close();
							downloadSizeErr = true;
							return 0;
						}
						output.close();
					}

					// Completion checks: a single file must match the HEAD length, a middle piece
					// needs no further check, and a last piece must bring the .tmp to its row's
					// total size.
					downloadComplete = true;
					if (multiData || multiDataNum <= 0) {
						if (!multiData && tmpOutFile.length() != downloadFileSize) {
							//ダウンロード未完了
							downloadSizeErr = true;
							downloadComplete = false;
							return 0;
						}
					} else {
						// For the last piece the whole group is checked; e.g. pieces of 100, 100
						// and 50 bytes need a 250-byte .tmp, after which the next group uses the
						// next row.
						long totalLength = 0;
						for (int n = 0; n < ResCRC.table[downloadCompleteFileNum].length / 2; n++) {
							totalLength += ResCRC.table[downloadCompleteFileNum][n * 2 + 1];
						}
						if (tmpOutFile.length() == totalLength) {
							//ダウンロード完了判定
							downloadCompleteFileNum++;
						} else {
							//ダウンロード未完了
							downloadSizeErr = true;
							downloadComplete = false;
							// A short group is cut back to the start of its last piece.
							RandomAccessFile tmpOut = new RandomAccessFile(tmpOutFile, "rw");
							tmpOut.seek(multiDataNum * ResCRC.table[downloadCompleteFileNum][1]);// seek
							tmpOut.setLength(tmpOut.getFilePointer());
							tmpOut.close();
							return 0;
						}
					}
				} catch (MalformedURLException e) {
					// URL, protocol and I/O failures set downloadErr, which later selects -2 or
					// -3.
					downloadErr = true;
					e.printStackTrace();
					return 0;
				} catch (ProtocolException e) {
					downloadErr = true;
					e.printStackTrace();
					return 0;
				} catch (IOException e) {
					downloadErr = true;
					e.printStackTrace();
					return 0;
				} finally{
					// This piece's streams and connections are closed on every way out.
					try {
						if (input != null) input.close();
						if (output != null) output.close();
					} catch (IOException e) {
					}
					if (connection != null) connection.disconnect();
					if (headConnection != null) headConnection.disconnect();
					// Renames only when a single file or a last piece has finished, turning the
					// .tmp into the final name that later starts treat as done.
					if(true == downloadComplete && !multiData){
						tmpOutFile.renameTo(new File(destFile));
					}
				}
			}

			// The outcome travels in the flags, not in the return value.
			return 0;
		}

		@Override
		protected void onProgressUpdate(Integer... args){
			// Runs on the UI thread; the bar counts entries, not bytes, and the published value
			// itself is not read.
			m_sdCardCheckState = SD_CARD_CHK_DL;
			progressDialog.setMax(downloadFileNum);
			progressDialog.setProgress(downloadFileNumCount);
			// Before any GET starts, e.g. while existing files are skipped, the message says files
			// are being checked.
			if (downloadStart) {
				// Split groups show group totals, single files their own byte counts.
				if ((multiData) || (multiDataNum > 0)) {
					progressDialog.setMessage("ダウンロード中\n"+downloadAllFileSizeCount.intValue()+"byte / "+downloadAllFileSize.intValue()+"byte");
				} else {
					progressDialog.setMessage("ダウンロード中\n"+downloadFileSizeCount.intValue()+"byte / "+downloadFileSize.intValue()+"byte");
				}
			}else{
				progressDialog.setMessage("ファイルチェック中");
			}
		}

		@Override
		public void onCancelled() {
			// Runs instead of onPostExecute after cancel(false), once the background loop has
			// returned; the progress dialog is dismissed by onStop as the activity finishes.
			Log.i("AsyncDownloadTask", "onCancelled");

			if(true == downloadComplete)
			{
				uk_SystemController.setUKResDLFlg(1);
			}
			else
			{
				if( downloadErr ){
					uk_SystemController.setUKResDLFlg(-2);
				}else{
					uk_SystemController.setUKResDLFlg(-1);
				}
			}
			isDialog = false;
			rInstance.finish();
		}

		@Override
		public void onPostExecute(Integer arg)
		{
			Log.i("AsyncDownloadTask", "onPostExecute");

			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
				isDialog = false;
			}

			// Result codes follow the error list at the top: 1 on success, -3 or -2 for network
			// failures depending on the captured network state, -4 for CRC, -5 for size, and -1
			// otherwise.
			if(true == downloadComplete)
			{
				uk_SystemController.setUKResDLFlg(1);
			}
			else
			{
				if( downloadErr ){
					if((network != null && network.isAvailable() && network.isConnectedOrConnecting()) ){
						uk_SystemController.setUKResDLFlg(-3);
					}else{
						uk_SystemController.setUKResDLFlg(-2);
					}
				}else{
					uk_SystemController.setUKResDLFlg(downloadCRCErr? -4:(downloadSizeErr? -5:-1));
				}
			}
			rInstance.finish();
		}
	}

	// 通信失敗時のリトライダイアログ
	private class AsyncRetryTask extends AsyncTask<Integer, Integer, Integer> {
		/**
		 * Set from the dialog on the UI thread; 0 means no answer yet.
		 */
		Integer BtnFlg = 0;

		@Override
		public void onPreExecute() {
			showDialog(ResourceDownload.this,"通信失敗","通信できません。制限設定、電波状況などを確認してください。","リトライ","キャンセル",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog,
									int which) {
					if (which == DialogInterface.BUTTON_POSITIVE) {
						BtnFlg = 1;
						dialog.dismiss();
					}
					if (which == DialogInterface.BUTTON_NEGATIVE) {
						BtnFlg = 2;
						dialog.dismiss();
					}
				}
			});
		}

		@Override
		public Integer doInBackground(Integer... params){
			// Loops until a button sets BtnFlg, so onPostExecute runs only after the user answers.
			while(BtnFlg==0) {
			}
			return 0;
		}

		@Override
		public void onPostExecute(Integer arg){
			// Retry resets the flag to 0 and starts a fresh download task; Cancel reports -1.
			if (BtnFlg == 1) {
				uk_SystemController.setUKResDLFlg(0);
				AsyncDownloadTask downloadTask = new AsyncDownloadTask();
				downloadTask.execute(0);
			}
			if (BtnFlg == 2){
				uk_SystemController.setUKResDLFlg(-1);
				rInstance.finish();
			}
		}
	}

	// 空き容量不足ダイアログ
	private class AsyncDownloadSDChkTask extends AsyncTask<Integer, Integer, Integer> {
		/**
		 * Uses the same waiting pattern with a single OK button, which reports -1 and closes the
		 * activity.
		 */
		Integer BtnFlg = 0;

		@Override
		public void onPreExecute() {
			showDialog(ResourceDownload.this,"確認","最低3GB程度の空き容量が必要です。容量を確保してから再起動して下さい。",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog,int which) {
					if (which == DialogInterface.BUTTON_POSITIVE) {
						BtnFlg = 1;
						dialog.dismiss();
					}
				}
			});
		}

		@Override
		public Integer doInBackground(Integer... params){
			while(BtnFlg==0) {
			}
			return 0;
		}

		@Override
		public void onPostExecute(Integer arg){
			if (BtnFlg == 1) {
				uk_SystemController.setUKResDLFlg(-1);
				rInstance.finish();
			}
		}
	}

	// 進捗数値の表示を隠すプログレスダイアログ
	public static class CustomDialog extends ProgressDialog {
		public CustomDialog(Context context) {
			super(context);
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			// Once the platform has built the layout, ProgressDialog's private TextView field
			// named mProgressNumber is found by reflection and hidden; if no such field exists
			// nothing changes, and any reflection failure is only printed.
			super.onCreate(savedInstanceState);
			try {
				Method setVisibility = TextView.class.getMethod("setVisibility", Integer.TYPE);
				for (Field field : getClass().getSuperclass().getDeclaredFields()) {
					if (field.getName().equalsIgnoreCase("mProgressNumber")) {
						field.setAccessible(true);

						TextView label = (TextView) field.get(this);
						setVisibility.invoke(label, View.GONE);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


}

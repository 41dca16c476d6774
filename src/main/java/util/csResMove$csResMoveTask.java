package util;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.google.android.vending.expansion.downloader.Helpers;
import com.tellenix.ue0254.MyDownloaderService;
import com.tellenix.ue0254.SlotMainActivity;

import debug.LOG;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

import lordetro.config.ObbConfig;
import lordetro.ukJniBridge;
import lordetro.uk_SystemController;

/**
 * Copies the expansion files between the two res directories and shows progress.
 */
public final class csResMove$csResMoveTask extends AsyncTask<Object, Integer, Boolean> {
	/**
	 * 20 MiB per transferTo call, so a 100 MiB file takes 5 calls.
	 */
	private static final long GET_SIZE = 20971520L;
	private csResMove$csResMoveTask$CustomDialog progressDialog = null;
	AlertDialog checkdialog=null;
	private String[] m_strPath = new String[2];

	private long mCpResPos = 0;
	/**
	 * mCpResPos restarts for each file, while mProgressPos keeps growing across both files.
	 */
	private long mProgressPos = 0;

	private int m_iChoiceResData;

	private csResMove$csResMoveTask(String[] strPath,int iChoiceResData){
		// Keeps the caller's array itself, so later changes to it are seen here.
		m_strPath = strPath;
		m_iChoiceResData = iChoiceResData;
	}

	public static void start(String[] strPath,int iChoiceResData){
		new csResMove$csResMoveTask(strPath,iChoiceResData).execute(new Object());
	}

	@Override
    protected Boolean doInBackground(Object... m_strPath) {
        try {
        	String strFrome = this.m_strPath[0];
        	String strTo = this.m_strPath[1];
			// Choice 1 copies from the SD card to internal storage. Any other value copies the
			// other way.
			if(m_iChoiceResData == 1){
				strFrome = this.m_strPath[1];
	        	strTo = this.m_strPath[0];
			}

        	// The patch file is copied only when the main copy returns false. A true return means
        	// an error dialog is already showing.
        	if(!copyTransfer(strFrome, strTo, Helpers.getExpansionAPKFileName(SlotMainActivity.smInstance, true, ObbConfig.latestVersion),false)){
        		copyTransfer(strFrome, strTo, Helpers.getExpansionAPKFileName(SlotMainActivity.smInstance, false, ObbConfig.latestVersion),true);
        	}

        }
        catch (IOException e) {
            e.printStackTrace();
            progressDialog.dismiss();
            ukJniBridge.nscnSetToMenuFlg(true);
        }
		// Always true. onPostExecute ignores it.
		return true;
    }

    @Override
    protected void onPreExecute() {
    	try {
    		// The value 1 matches ProgressDialog.STYLE_HORIZONTAL.
    		final int eTYPE_HORIZONTAL = 1;
    		progressDialog = new csResMove$csResMoveTask$CustomDialog(this,SlotMainActivity.smInstance);
            progressDialog.setMessage("リソース移動中\n\n"+"リソース移動中はアプリを終了したり、SDカードの抜き差しを行わないでください。");
            progressDialog.setIndeterminate(false);
            progressDialog.setProgressStyle(eTYPE_HORIZONTAL);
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
    	// 50 MiB moved of a 200 MiB TOTAL_FSIZE gives 25.
    	dPercent = (float)mProgressPos / MyDownloaderService.TOTAL_FSIZE;
    	dPercent *= 100;

    	progressDialog.setProgress((int)dPercent);
	}

	@Override
    protected void onPostExecute(Boolean result) {

    }

    /**
     * GET_SIZE here is the expected length, not the chunk size. An empty path passes. On a
     * mismatch, pressing OK deletes the file.
     */
    private boolean chkObbSize(String strChkPath,long GET_SIZE){
    	if(strChkPath != ""){
    		try{
    			File file = new File(strChkPath);
    			if(file.length() != GET_SIZE){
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
	            // Data goes to a ".cptmp" file first, so an unfinished copy never carries the
	            // final name.
	            destination = new FileOutputStream(to + name + ".cptmp").getChannel();
	            mCpResPos = 0;

	            long size = 0;
	            int cnt = 0;

	            size = source.size();
	            while (true) {
	        		if(mCpResPos < size){
	        			// transferTo may move less than asked, so the loop resumes from the new
	        			// offset.
	        			long transferred = source.transferTo(mCpResPos, GET_SIZE, destination);
	        			// 1バイトも転送できなければ失敗として扱う
	        			if(transferred == 0){
	        				throw new IOException();
	        			}
	        			mCpResPos += transferred;
	        			mProgressPos += transferred;
		            	publishProgress(++cnt);
	        		}else{
	        			File mTmpFile = new File(to + name + ".cptmp");
	        			File mSaveFile = new File(to + name);
	        			if(mTmpFile.exists()){
	        			mTmpFile.renameTo(mSaveFile);
	        			}
	        			if(chkObbSize(to + name,size)){
		        			// The source is deleted only after the copy's length matches.
		        			new File(frome + name).delete();
		        			if(finish){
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
	        return false;
	    } finally {
	        if (source != null)
	            source.close();
	        if (destination != null)
	            destination.close();

	    LOG.D("expa", "copyTransfer_end");
	    }
	}

	private String getLocalPath(String packageName, String resource_path) {
		// replaceAll treats this as a regex. "/storage/emulated/0/Android/data/com.x/res/" becomes
		// "/storage/emulated/0".
		String askAndReplace = "/Android/data/"+ packageName +"/res/";
		return resource_path.replaceAll(askAndReplace, "");
	}

}

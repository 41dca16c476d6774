/*
 * Downloads a CRLF-separated news record on a background thread, then on the UI thread checks it
 * and, if every field passes, hands the image address to ImageDownloader. The body goes from
 * doInBackground to onPostExecute through the ReceiveStr field, not through the task result, so a
 * null field means the download failed. When the fresh record is missing or too short, the copy
 * last stored through TitleNews is used instead. Any failed check reports state 3, which TitleNews
 * names TITLE_NEWS_STATE_ERROR, and stops.
 */
package util;

import android.os.AsyncTask;
import android.text.format.Time;

import debug.LOG;

import java.net.HttpURLConnection;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class AsyncLoadText extends AsyncTask<String, Void, String> {
	private String ReceiveStr;
	/**
	 * Accepts only a type starting with "common" or "android"; the length checks come first
	 * because substring throws when the string is shorter than the prefix.
	 */
	private boolean checkType(final String str)
	{
		int length = str.length();
		//最低でも6文字ないとだめ common
		if ( length < 6 )
		{
			return false;
		}
		if ( str.substring(0,6).equals("common") )
		{

			return true;
		}
		//最低でも7文字ないとだめ android
		if ( length < 7 )
		{
			return false;
		}
		if ( str.substring(0,7).equals("android") )
		{
			return true;
		}
		return false;
		
	}
	private boolean checkDate()
	{
		Time time = new Time("Asia/Tokyo");
		time.setToNow();	
		int year = time.year;
		int month = time.month + 1;
		int day = time.monthDay;
		// Packs the Tokyo date into one yyyymmdd integer so a plain integer comparison orders
		// dates; Time.month counts from zero, hence the +1. The start and end strings must use the
		// same form, and both bounds are inclusive.
		int nowDate = (year * 10000) + (month * 100) + day;
		int startDate = Integer.parseInt(news.startDateStr);
		int endDate = Integer.parseInt(news.endDateStr);
		if ( (startDate <= nowDate) && (endDate >= nowDate) )
		{
			return true;
		}
		return false;
	}
	private boolean checkMsgData()
	{
		final int msgLen = news.messageStr.length();
		// The message must be 1 to 46 characters long, the same limit as maxMsgLen in TitleNews.
		if ( msgLen < 1 || msgLen > 46 )
		{
			return false;
		}
		return true;
	}
	private boolean checkUri( final String str )
	{
		 if (str.length() > 7)
		 {
			 final String head = str.substring(0, 7);
			 final String headH = str.substring(0, 8);
			 if ((head.equals("http://") == true) || (headH.equals("https://") == true))
			 {
				  return true;
			 }
		 }
		 return false;
	}

	final TitleNews news;
	
	public AsyncLoadText(final TitleNews news) {
		super();
		this.news = news;
	}
	@Override
	protected String doInBackground(String... targeturl) {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, 1000);
		HttpConnectionParams.setSoTimeout(params, 1000);
		final HttpClient client = new DefaultHttpClient(params);
		try{
		  //指定したURLストリームを開きレスポンスを取得
		  final HttpGet request = new HttpGet(targeturl[0]);

		  request.setHeader("Connection", "Keep-Alive");
		  final HttpResponse response = client.execute(request);
		   
		  // Throwing here skips the assignment below and leaves ReceiveStr null, so onPostExecute
		  // takes the stored-data path.
		  if(response.getStatusLine().getStatusCode() != HttpURLConnection.HTTP_OK){
		    
			  throw new Exception("");
		   
		  }
		  
		  ReceiveStr = EntityUtils.toString(response.getEntity(), "UTF-8");
		  
		}catch(final Exception e){
			LOG.StackTrace( e );
		 
		}finally{
			// Releases the connection on every way out, the non-OK answer's too.
			client.getConnectionManager().shutdown();
		}
		
		// The return value is never read; onPostExecute works from ReceiveStr.
		return "";
	}
	@Override
    protected void onPostExecute(String result){
		String newsData[] = null;
		if (ReceiveStr == null)
		{
			JniBridge.setTitleNewsState(3);   //受信エラー
			newsData = news.LoadData(7);
	        if ( newsData == null )
	        {
	        	//データも存在せず、ネットも通信できない　、演出表示しない
	        	return;
	        }
		}
		if ( newsData == null )
		{
			// Index 0 of the split record is never read; fields 1 to 6 are type, start date, end
			// date, message, image address and link address.
			newsData = ReceiveStr.split("\r\n");
		}
		
		if ( ReceiveStr != null ){		 // ネット通信でデータを取得した時のデータチェック(異常な値ならエラーにする)
			// A fetched record with fewer than 7 lines is replaced by the stored one; if nothing
			// is stored, nothing is shown.
			if ( (newsData == null)	|| newsData.length < 7 )//配列数がおかしい
			{		
				JniBridge.setTitleNewsState(3);	// エラー
				newsData = news.LoadData(7);
			    if ( newsData == null )
			    {
			    	//データも存在せず、演出表示しない
				    return;
			    }
			}
		}
		news.SaveData(newsData);	//取得したデータを保存 エラー発生時には前回受信データを保存
		news.typeStr = newsData[1];
		news.startDateStr = newsData[2];
		news.endDateStr = newsData[3];
		news.messageStr = newsData[4];
		news.imgUriStr = newsData[5];
		TitleNews.urlStr = newsData[6];		
		
		// The checks run in this order and the first failure ends the method, so the image is
		// fetched only when every field is valid. On the stored-data path the error state set
		// above stays in place while these checks still run.
		if (news.typeStr == null || (checkType(news.typeStr) == false))
		{		
			JniBridge.setTitleNewsState(3);   //型がおかしい
			return;
		}
		if (news.messageStr == null || (checkMsgData() == false))
		{	
			JniBridge.setTitleNewsState(3);   //メッセージデータ異常
			return;
		}
		if ((news.startDateStr == null) || (news.endDateStr == null) || checkDate() == false)
		{	
			JniBridge.setTitleNewsState(3);   //期間外
			return;
		}
		if (news.imgUriStr == null || (checkUri( news.imgUriStr ) == false))
		{	
			JniBridge.setTitleNewsState(3);	  //画像URI異常	
			return;
		}
		if (TitleNews.urlStr == null || ( checkUri( TitleNews.urlStr ) == false))
		{		
			JniBridge.setTitleNewsState(3);   //URL異常
			return;
		}
		new ImageDownloader(news).execute(news.imgUriStr);
	}
}

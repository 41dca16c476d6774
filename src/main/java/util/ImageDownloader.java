/*
 * Fetches the news image off the UI thread, stores fresh bytes through TitleNews, and falls back
 * to the stored copy when the body is empty or the request throws. onPostExecute scales the
 * decoded bitmap into TitleNews.img and passes it, with the message, to the shared news view only
 * while the title screen shows no news yet. A null result reports state 3. A non-OK status returns
 * null without using the stored copy.
 */
package util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.tellenix.ue0254.SlotMainActivity;

import debug.LOG;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

class ImageDownloader extends AsyncTask<String, Void, Bitmap> {
	final TitleNews news;
	
	ImageDownloader(final TitleNews news) {
		super();
		this.news = news;
	}
	@Override
    protected void onPreExecute(){

    }
    @Override
    protected Bitmap doInBackground(String... params) {
        return downloadBitmap(params[0]);
    }
    @Override
    protected void onPostExecute(Bitmap result) {
    	if ( result == null ) {   //画像のダウンロードに失敗
			JniBridge.setTitleNewsState(3);   //画像DLエラー
    		return;
    	}
		// Halves each side with integer division, multiplies by fScale and converts dp to pixels.
		// A 200 by 100 bitmap with fScale 1.125 on a density of 2 gives 225 by 112 pixels after
		// the casts below.
		float width = news.getPixel(( result.getWidth() / 2 ) * news.fScale);
		float height = news.getPixel(( result.getHeight() / 2) * news.fScale);
		news.img = Bitmap.createScaledBitmap(result, (int)width, (int)height, false);	// imgに画像を設定
        
    	SlotMainActivity.smInstance.newsView.scaleButtonImage(news.fScale);
    	// Fills the view only when no clear is in progress, the title scene is up and neither the
    	// image nor the text layout exists yet, so a view already showing news is left alone.
    	if ( TitleNews.getClearFlg() == false 
        		&& SlotMainActivity.smInstance.newsView.getScnTitleFlag() == true 
        		&& (SlotMainActivity.smInstance.newsView.getImgLayout() == null) 
        		&& (SlotMainActivity.smInstance.newsView.getTextLayout() == null)
        		&& (news.img != null) && (news.messageStr != null) ) {
        	SlotMainActivity.smInstance.newsView.updataMessage(news.messageStr);
        	SlotMainActivity.smInstance.newsView.updataImage(news.img);		        	
            LOG.I("newsdata", "ダウンロードしたBitmapをビューに渡す:" + news.img);
        }		        
    }
	//指定したURLから画像をダウンロードする
    private Bitmap downloadBitmap(String urlStr)
    {
        InputStream urlins = null;
        
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, 2000);
        HttpConnectionParams.setSoTimeout(params, 2000);
        DefaultHttpClient client = new DefaultHttpClient(params);
        HttpGet request = new HttpGet(urlStr);
        HttpResponse res;
        try {
            res = client.execute(request);
	        if(res.getStatusLine().getStatusCode() != HttpURLConnection.HTTP_OK){
			    return null;
			}
			final HttpEntity entity = res.getEntity();
				        
			if (entity == null) {
				return null;
			}
			try {
		        urlins = entity.getContent();

		        //取得したurl先からデータを取得
				ByteArrayOutputStream byteArrayBuffer = new ByteArrayOutputStream();
				byte[] buffer = new byte[2];
				int len;
				// read returns -1 at end of stream; until then each chunk of up to two bytes is
				// appended.
				while ((len = urlins.read(buffer)) >= 0) 
				{
					byteArrayBuffer.write(buffer, 0, len);
					 
				}

				// A non-empty body replaces the stored icon; an empty one loads the stored icon
				// instead, which may be null.
				byte[] LoadData = byteArrayBuffer.toByteArray();
				//データの保存
				if(LoadData.length > 0){
					news.IconSaveData(LoadData);
				} else {
					//保存データの読み込み
					LoadData = news.IconLoadData();
				}

				news.bitmap = null;
                if (LoadData != null) {
					news.bitmap = BitmapFactory.decodeByteArray(LoadData, 0, LoadData.length);
					LOG.I("newsdata", "イメージデータBitmap:" + news.bitmap);
				}
                return news.bitmap;
	        } finally {
	        	if (urlins != null) {
	                urlins.close();
	            }
	            // consumeContent releases the entity after the stream is closed, on both the
	            // return path and the throw path.
	            entity.consumeContent();
	        }

        } catch (Exception e) {
        	// 画像DLエラー時は保存データを使う
        	request.abort();
			// Any exception, a 2000 ms timeout included, aborts the request and decodes the stored
			// icon; news.bitmap stays null when nothing is stored.
			final byte[] LoadData = news.IconLoadData();
            news.bitmap = null;
			if (LoadData != null) {
				news.bitmap = BitmapFactory.decodeByteArray(LoadData, 0, LoadData.length);
				LOG.I("newsdata", "ローカルイメージデータBitmap:" + news.bitmap);
			}
        } finally {
        	// Releases the connection on every way out, the non-OK answer's too.
        	client.getConnectionManager().shutdown();
        }

        return news.bitmap;
    }
}

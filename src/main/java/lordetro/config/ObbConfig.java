package lordetro.config;

import com.tellenix.ue0254.MyDownloaderService;

/**
 * OBB拡張ファイルに関する設定
 *
 */
public interface ObbConfig {
    /**
     * obbファイルの最新バージョン
     */
    int latestVersion = MyDownloaderService.latestVerCode;

    /**
     * obbファイルの拡張子込みファイル名
     */
    String[] obbFileNames = {
            "main.1.com.tellenix.ue0254.obb",
            "patch.1.com.tellenix.ue0254.obb",};

    /**
     * OBB拡張ファイル数
     */
    int obbFileCount = obbFileNames.length;
}

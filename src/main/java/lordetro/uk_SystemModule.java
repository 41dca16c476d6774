/*
 * A singleton that connects the slot activity to the native game library and the game screen.
 * start must run first: it relaxes the thread policy, creates the shared GameScreen and attaches
 * the panel layer. The refresh methods then pull result arrays from ukJniBridge and pass them to
 * that screen. Layout changes are requested through the two pending flags and carried out together
 * in applyPending, which also keeps the debug overlay's visibility in step. showErrorDialog turns
 * the static errorCode into a download dialog, a download start or a finish call.
 */
package lordetro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.StrictMode;
import android.view.View;

import com.tellenix.ue0254.ResourceDownload;
import com.tellenix.ue0254.SlotMainActivity;

import e.GameScreen;

import lordetro.config.ObbConfig;
import lordetro.overlay.StatusOverlay;

public final class uk_SystemModule implements ObbConfig {

    /**
     * Created when the class loads, so the constructor sets up the shared listener before start
     * passes it to GameScreen.
     */
    static uk_SystemModule instance = new uk_SystemModule();
    static uk_LibMethodListener libListener;
    /**
     * Buffers handed to the native bridge and replaced by what it returns, sized 79 and 92 in the
     * static block.
     */
    private static int[] evaluationResult, controlCodes;
    public static GameScreen screen;
    /**
     *  実行環境の各種エラーコード
     */
    public static int errorCode;

    /**
     * Requests made through the setters, then consumed and cleared by applyPending.
     */
    private boolean redrawPending, removePending;
    
    public boolean paused;
    private StatusOverlay overlay;
    PanelImageLayout panelImageLayout;

    static {
        evaluationResult = new int[79];
        controlCodes = new int[92];
    }

    private uk_SystemModule() {
        redrawPending = false;
        removePending = false;
        paused = false;
        overlay = null;
        panelImageLayout = null;
        if (libListener == null) {
            libListener = new uk_LibMethodListener();
        }
    }

    public static uk_SystemModule getInstance() {
        return instance;
    }

    public void refreshEvaluation() {
        // Uses the screen field, so start must have run first.
        evaluationResult = ukJniBridge.EvaluationGet(evaluationResult);
        screen.handleEvaResult(evaluationResult);
    }

    public void refreshControlCode(int controlCode) {
        controlCodes = ukJniBridge.ControlCodeGet(controlCodes, controlCode);
        screen.handleItemResult(controlCodes);
    }

    public void setRedrawPending(boolean b) {
        this.redrawPending = b;
    }

    /**
     * 環境設定のエラーコードを元にエラーアラートを表示
     */
    public void showErrorDialog() {
        AlertDialog.Builder builder;
        // Codes -1 to -7 build a non-cancelable dialog, and each of its buttons gets a listener
        // holding this module. Code 0 opens the ResourceDownload activity, and any other value
        // calls uk_DLfinish; both of these return before the show call at the end.
        switch (errorCode) {
        case -1:
            builder = new AlertDialog.Builder(SlotMainActivity.smInstance);
            builder.setMessage("ダウンロードをキャンセルしました。");
            builder.setCancelable(false);
            builder.setPositiveButton("OK", new ExitGameOnClickListener(this));
            break;
        case -2:
            builder = new AlertDialog.Builder(SlotMainActivity.smInstance);
            builder.setTitle("ネットワークエラー");
            builder.setMessage("ダウンロードに失敗しました。Wi-Fi接続または、"
                    + "モバイルネットワーク接続に問題が発生している可能性がございます。端末設定、接続設定をご確認頂き、時間をおいて再びお試しください。");
            builder.setCancelable(false);
            builder.setPositiveButton("OK", new ExitSessionOnClickListener(this));
            break;
        case -3:
            builder = new AlertDialog.Builder(SlotMainActivity.smInstance);
            builder.setTitle("通信失敗");
            builder.setMessage("通信できません。制限設定、電波状況などを確認してください。");
            builder.setCancelable(false);
            builder.setPositiveButton("リトライ", new DownloadStartOnClickListener(this));
            builder.setNegativeButton("キャンセル", new DownloadCancelDialogListener(this));
            break;
        case -4:
            builder = new AlertDialog.Builder(SlotMainActivity.smInstance);
            builder.setTitle("データチェック失敗");
            builder.setMessage("ダウンロードしたデータに問題があります。再ダウンロードをお試し下さい。");
            builder.setCancelable(false);
            builder.setPositiveButton("リトライ", new DownloadRetryOnClickListener(this));
            builder.setNegativeButton("キャンセル", new DownloadCancelNoticeListener(this));
            break;
        case -5:
            builder = new AlertDialog.Builder(SlotMainActivity.smInstance);
            builder.setTitle("サイズチェック失敗");
            builder.setMessage("保存したデータサイズに問題があります。再ダウンロードを行って下さい。");
            builder.setCancelable(false);
            builder.setPositiveButton("リトライ", new DownloadResumeOnClickListener(this));
            builder.setNegativeButton("キャンセル", new DownloadCancelAlertListener(this));
            break;
        case -6:
            builder = new AlertDialog.Builder(SlotMainActivity.smInstance);
            builder.setTitle("確認");
            // The required free space comes from ResourceDownload's total resource size string.
            // Case -7 shows the same figure for internal storage only.
            builder
                    .setMessage("SDカードまたは内部ストレージに最低"
                            + ResourceDownload.rInstance.getStringTotalResSize()
                            + "程度の空き容量が必要です。容量を確保してから再起動して下さい。"
                    );
            builder.setCancelable(false);
            builder.setPositiveButton("OK", new ExitAppConfirmOnClickListener(this));
            break;
        case -7:
            builder = new AlertDialog.Builder(SlotMainActivity.smInstance);
            builder.setTitle("確認");
            builder
                .setMessage("内部ストレージに最低"
                        + ResourceDownload.rInstance.getStringTotalResSize()
                        + "程度の空き容量が必要です。容量を確保してから再起動して下さい。"
                );
            builder.setCancelable(false);
            builder.setPositiveButton("OK", new ExitAppOnClickListener(this));
            break;
        case 0:
            Intent intent = new Intent(SlotMainActivity.smInstance.getApplicationContext(), ResourceDownload.class);
            SlotMainActivity.smInstance.startActivity(intent);
            return;
        default:
            SlotMainActivity.smInstance.uk_DLfinish();
            return;
        }
        builder.create().show();
    }

    public void setRemovePending(boolean b) {
        this.removePending = b;
    }

    /**
     * 保留中のレイアウト表示・削除を反映してから画面を更新する。
     */
    public void applyPending() {
        // Without a screen nothing happens and the flags stay set, so they are applied on a later
        // call.
        if (screen != null) {
            if (redrawPending) {
                screen.showNextLayout(SlotMainActivity.smInstance.mViewGroup);
                // Only the overlay's own flag is checked, and VISIBLE is posted again after the
                // next layout has been shown.
                if (overlay != null && overlay.isVisible()) {
                    overlay.postVisibility(View.VISIBLE);
                }
                redrawPending = false;
            }
            if (removePending) {
                screen.postViewCleanup();
                if (overlay != null) {
                    // A removal flips the overlay flag rather than clearing it. GONE is posted
                    // only when the flip turns it off; when the flip turns it back on, the view is
                    // shown at the next redraw.
                    overlay.toggleVisible();
                    if (!overlay.isVisible()) {
                        overlay.postVisibility(View.GONE);
                    }
                }
                removePending = false;
            }
            // Runs on every call that has a screen, whether or not a flag was pending.
            screen.postUpdateVisible();
        }
    }

    public void logDebugParameter() {

        // Replaces the overlay's counter array with the bridge's debug parameters. The overlay
        // must already exist, which onResume ensures in debug mode.
        if (uk_SystemController.getDebugMode()) {
            overlay.setCounters(ukJniBridge.nscnGetDebugParameter());
        }
    }

    public void start(Activity activity) {

        // スレッドポリシーの制限をすべて解除する
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        // With every check permitted, StrictMode no longer flags disk or network work done on the
        // calling thread.
        StrictMode.setThreadPolicy(policy);

        screen = new GameScreen(
                activity,
                26,
                27,
                "ue0254",
                "0.1.5",
                libListener,
                false,
                true);
        screen.isBusy = true;

        redrawPending = false;
        removePending = false;

        // The panel layer is built after the screen, because attachLayer takes that screen.
        panelImageLayout = new PanelImageLayout(activity);
        panelImageLayout.attachLayer(screen);
    }

    public void onResume() {
        if (screen != null) {
            screen.updateShortCut();
        }

        if (uk_SystemController.getDebugMode()) {
            // In debug mode, the first resume only creates the overlay, which starts with empty
            // text. Later resumes redraw it from its current counters.
            if (overlay == null) {
                overlay = new StatusOverlay(SlotMainActivity.smInstance);
            } else {
                overlay.refresh();
            }
        }
    }
}

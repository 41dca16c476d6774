/*
 * Provides a debug screen that lists a fixed set of text labels and lets the user pick one, adjust
 * four integer counters, and send the picked list position together with the counters to native
 * code. Tapping a list entry records its position as the current selection and resets all four
 * counters to zero. Each counter has a footer row with ← and → buttons around a label showing its
 * name and value. A final 決定 button passes the selection and the counters to dispatchData. The
 * constructor must call initVariable before initListView, because the footer loop writes into the
 * arrays that initVariable allocates.
 */
package debug.sub;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import debug.Lib.AbstractDebugList;
import debug.Lib.TextListData;

/**
 * アプリ専用の演出デバッグ画面
 */

public final class DebugProd extends AbstractDebugList implements View.OnClickListener {
	/**
	 * Slot indices 0 to 3 for the per-counter arrays, in the same order as the names in ListTbl.
	 */
	private static final int		PRODSELECTPRODPTN	= 0;
	private static final int		PRODSELECTPRODTRG	= 1;
	private static final int		PRODSELECTCHOICENODE	= 2;
	private static final int		PRODSELECTCHOICEPTN	= 3;
	/**
	 * Counter names shown above each value, indexed by slot; the loops read entries 0 to
	 * PRODSELECTMAX-1, so this table needs at least PRODSELECTMAX entries.
	 */
	private static final String[]	ListTbl = { "PRODPTN", "PRODTRG", "CHOICENODE", "CHOICEPTN"	};
	/**
	 * Number of counter slots; it sizes every per-slot array and bounds every slot loop.
	 */
	private static final int		PRODSELECTMAX		= 4;
	private Button[]				mDownPage				= null;
	private Button[]				mUpPage			= null;
	private TextView[]				mPageText			= null;
	/**
	 * Current counter values, with no lower or upper bound; for example, three taps on ← from 0
	 * give -3, which is then shown and dispatched as is.
	 */
	private int[]					mPage				= null;
	/**
	 * List position of the last tapped entry; it starts at 0, so pressing 決定 before any tap
	 * dispatches position 0, the first entry.
	 */
	private int						mProdNo			= 0;
	private Button					mProd				= null;
	
	public DebugProd(Context context) {
		super(context);
		
		setTitle("[ アプリ専用 ] 演出デバッグ");
		
		// Allocates the button, text and counter arrays that initListView fills in and onClick
		// reads.
		initVariable();
		
		initListView();
	}
	
	/**
	 * Fills the list with the fixed labels and builds the footer: one row per counter slot, then
	 * one row holding the decision button.
	 */
	private void initListView() {
		String[] saTmp =
		{
			"ac0001_鹿目家ステージ",
			"ac0002_学校ステージ",
			"ac0003_放課後ステージ",
			"ac0004_夕方ステージ",
			"ac0005_キュゥべえステージ",
			"ac0006_魔女探索ステージ",
			"ac1100_CZ_ハコの魔女の結界_さやかステージ",
			"ac1200_CZ_薔薇園の魔女の結界_マミステージ",
			"ac1300_CZ_鳥かごの魔女の結界_杏子ステージ",
			"ac1400_CZ_忘却の魔女の結界_ほむらステージ",
			"ac1500_QBCZ_待機",
			"ac1510_QBCZ_導入",
			"ac1520_QBCZ_終了",
			"ac5009_ボーナス入賞画面",
			"ac5111_BB待機1",
			"ac5111_BB待機1_B",
			"ac5112_BB待機2",
			"ac5113_BB待機3",
			"ac5113_BB待機3_B",
			"ac5115_フリーズBB",
			"ac5175_後告知専用_逆押し表記",
			"ac5311_エピソードBB_さやか",
			"ac5312_エピソードBB_マミ",
			"ac5313_エピソードBB_杏子",
			"ac5314_エピソードBB_ほむら_1",
			"ac5315_エピソードBB_ほむら_2",
			"ac5900_BB終了画面",
			"ac5998_ボーナス中_表記",
			"ac5999_ボーナスセレクト",
			"ac6001_結界ステージ",
			"ac6002_特訓ステージ",
			"ac6003_ティータイムステージ",
			"ac6009_ART_開始",
			"ac6010_ART_準備中",
			"ac6020_ART_突入",
			"ac7001_MQ_突入演出",
			"ac7002_MQ_時間遡行",
			"ac7004_MQ_終了画面",
			"ac7005_MQ_準備中",
			"ac7104_4_MQ_キャラ_ほむら_長押し用",
			"ac7110_MQ_マミ使い魔変換アクション",
			"ac7112_裏MQ_突入演出",
			"ac7113_裏MQ_準備中",
			"ac7114_裏MQ_終了",
			"ac7120_裏MQ_ボーナス確定",
			"ac7125_裏MQ_ボーナス入賞",
			"ac8151_ワルプルギスの夜_準備中",
			"ac8153_ワルプルギスの夜_タイトルカウント",
			"サンプルA_ロゴ",
			"チャンスボタン",
			"共通_ロゴ",
			"共通_金扉",
			"共通_勝敗文字",
			"共通_ワルプルギス_カーテン",
			"共通_発展",
			"数字カウント_ART",
			"数字カウント_ワルプルギス",
			"数字カウント_BB",
			"数字カウント_CZ",
			"数字カウント_END",
			"数字カウント_MQ",
			"CZ_level_up.gtb",
			"CZ_title.gtb",
			"サンプルB_ロゴ",
			"サンプルC_ロゴ",
			"突破枚数表示",
			"筐体マスク",
			"ミニキャラ_待機_ほむら",
			"ミニキャラ_待機_ほむら_メガネ",
			"ミニキャラ_待機_杏子",
			"ミニキャラ_待機_まどか",
			"ミニキャラ_待機_マミ",
			"ミニキャラ_待機_キュウ\u30d9\u30a8",
			"ミニキャラ_待機_さやか",
			"サンプルD_ロゴ",
			"OPデモ",
			"ac9090_遊技機標語表示",
			"ac0101_おっきろー演出",
			"ac0102_朝の食卓演出",
			"ac0103_洗面所演出",
			"ac0104_まどかの部屋演出",
			"ac0201_授業演出",
			"ac0202_マミ体育演出",
			"ac0203_学校屋上演出",
			"ac0204_渡り廊下演出",
			"ac0301_杏子アイス演出",
			"ac0302_プリクラ演出",
			"ac0303_マミさん部屋演出",
			"ac0304_カフェ演出",
			"ac0401_街灯演出",
			"ac0402_車通過演出",
			"ac0403_影仕草演出",
			"ac0404_会話演出",
			"ac0405_魔女探索準備演出",
			"ac0406_さやかお見舞い演出",
			"ac0601_使い魔通過演出",
			"ac0602_公園演出",
			"ac0603_人通過演出",
			"ac0604_セリフ演出",
			"ac0605_ソウルジェム演出",
			"ac0606_まどか路地裏演出",
			"ac0607_BAR演出",
			"ac0800_共通_セリフウインドウ",
			"ac0801_共通_杏子望遠鏡",
			"ac0803_共通_ほむら部屋",
			"ac0806_共通_ステップアップ",
			"ac0807_共通_キュウ\u3079\u3048ルーレット",
			"ac0808_共通_インキュベーターの歴史",
			"ac0809_共通_突発QB告知",
			"ac0810_共通_消灯",
			"ac0811_共通_枠エフェクト",
			"ac0812_共通_扉",
			"ac0813_共通_魔法少女擬似連",
			"ac0814_共通_魔法少女武器",
			"ac0815_共通_次回予告",
			"ac0816_共通_魔法少女変身",
			"ac0817_共通_ステージチェンジ",
			"ac0818_共通_ロングフリーズ",
			"ac0819_共通_スクラッチ",
			"ac0820_共通_穢れ示唆",
			"ac0821_共通_穢れ吸収",
			"ac0902_ミニキャラ_吹き出し_ほむら",
			"ac0902_ミニキャラ_吹き出し_ほむら_メガネ",
			"ac0902_ミニキャラ_吹き出し_杏子",
			"ac0902_ミニキャラ_吹き出し_まどか",
			"ac0902_ミニキャラ_吹き出し_マミ",
			"ac0902_ミニキャラ_吹き出し_さやか",
			"ac0908_ミニキャラ_吹き出し_キュウ\u3079\u3047",
			"ac0910_ミニキャラタッチ_ほむら",
			"ac0910_ミニキャラタッチ_ほむら_メガネ",
			"ac0910_ミニキャラタッチ_杏子",
			"ac0910_ミニキャラタッチ_まどか",
			"ac0910_ミニキャラタッチ_マミ",
			"ac0910_ミニキャラタッチ_さやか",
			"ac0916_ミニキャラタッチ_キュウ\u3079\u3047",
			"ac1101_さやか結界_結界突入",
			"ac1102_さやか結界_背景",
			"ac1103_さやか結界_会話",
			"ac1104_さやか結界_使い魔撃退",
			"ac1105_さやか結界_魔女登場",
			"ac1106_共通結界_エフェクトアップ",
			"ac1107_共通結界_QB月",
			"ac1201_マミ結界_結界突入",
			"ac1202_マミ結界_背景",
			"ac1203_マミ結界_会話",
			"ac1204_マミ結界_使い魔撃退",
			"ac1205_マミ結界_魔女登場",
			"ac1301_杏子結界_結界突入",
			"ac1302_杏子結界_背景",
			"ac1303_杏子結界_会話",
			"ac1304_杏子結界_使い魔撃退",
			"ac1305_杏子結界_魔女登場",
			"ac1401_ほむら結界_結界突入",
			"ac1402_ほむら結界_背景",
			"ac1403_ほむら結界_会話",
			"ac1404_ほむら結界_使い魔撃退",
			"ac1405_ほむら結界_魔女登場",
			"ac1501_QBCZ_QBステップアップ",
			"ac1502_QBCZ_QBカットイン",
			"ac2001_さやか結界_さやか\uff36\uff33\uff8a\uff7aの魔女",
			"ac2002_マミ結界_マミVS薔薇園の魔女",
			"ac2003_杏子結界_杏子VS鳥かごの魔女",
			"ac2004_ほむら結界_ほむらVS忘却の魔女",
			"ac4001_\uff77\uff6c\uff97発展_キュウ\u3079\u3048危機一髪",
			"ac4002_\uff77\uff6c\uff97発展_お菓子の魔女を撃ち抜け",
			"ac4003_\uff77\uff6c\uff97発展_まどかとほむらの弓",
			"ac4004_\uff77\uff6c\uff97発展_みんなDE\uff8b\uff9e\uff70\uff81\uff8a\uff9e\uff9a\uff70",
			"ac5001_ボーナス確定画面",
			"ac5002_ボーナスシンボル告知",
			"ac5160_一発告知BB",
			"ac5170_後告知BB_カード煽り",
			"ac5172_後告知BB_終了1G前遊技",
			"ac5180_チャンス告知BB_ほむら",
			"ac5180_チャンス告知BB_ほむら_メガネ",
			"ac5180_チャンス告知BB_杏子",
			"ac5180_チャンス告知BB_まどか",
			"ac5180_チャンス告知BB_マミ",
			"ac5180_チャンス告知BB_さやか",
			"ac5301_エピソードBB",
			"ac6104_ART_ミニキャラ通過_ほむら",
			"ac6104_ART_ミニキャラ通過_ほむら_メガネ",
			"ac6104_ART_ミニキャラ通過_杏子",
			"ac6104_ART_ミニキャラ通過_まどか",
			"ac6104_ART_ミニキャラ通過_マミ",
			"ac6104_ART_ミニキャラ通過_さやか",
			"ac6105_ART_パレード",
			"ac6106_ART_ステージチェンジ",
			"ac6107_ART_ノイズ",
			"ac6108_ART_キャラウインドウSU",
			"ac6109_ART_アクションセリフ",
			"ac6110_ART_さやかスキンシップ",
			"ac6111_ART_マミ作戦会議",
			"ac6112_ART_ほむらドラム缶",
			"ac6113_ART_まどか子猫",
			"ac6114_ART_杏子UFOキャッチャー",
			"ac6115_ART_グリーフシードキャッチ",
			"ac6117_ART_シネスコ",
			"ac6118_ART_チャンスボタン",
			"ac6119_ART_委員長の魔女バトル",
			"ac6120_ART_ナビ",
			"ac6121_ART_終了画面",
			"ac7101_MQ_ミニ使い魔",
			"ac7103_MQ_宝箱",
			"ac7104_1_MQ_キャラ_さやか",
			"ac7104_2_MQ_キャラ_マミ",
			"ac7104_3_MQ_キャラ_杏子",
			"ac7104_4_MQ_キャラ_ほむら",
			"ac7104_5_MQ_キャラ_ほむら_メガネ",
			"ac7104_6_MQ_キャラ_まどか",
			"ac7105_MQ_ミニ魔女バトル",
			"ac7107_MQ_QB",
			"ac7108_MQ_グリーフシード",
			"ac8100_ワルプルギスの夜_タイトル",
			"ac8101_ワルプルギスの夜_バトルパート",
			"ac8102_ワルプルギスの夜_エピソード",
			"ac8103_ワルプルギス_プレミア",
			"ac9002_ユニメモ_配当",
			"ac9002_ユニメモ_配列",
			"ac9002_ユニメモ_配列配当サブ選択",
			"ac9002_ユニメモ_ボタン表示",
			"ac9002_ユニメモ_キャラ選択",
			"ac9002_ユニメモ_ユニメモ簡単スタート",
			"ac9002_ユニメモ_フェードアウト",
			"ac9002_ユニメモ_メイン選択",
			"ac9002_ユニメモ_ユニメモ会員登録_01",
			"ac9002_ユニメモ_ユニメモ途中記録を見る",
			"ac9002_ユニメモ_ユニメモ記録して終了_01",
			"ac9002_ユニメモ_NEWBRAND",
			"ac9002_ユニメモ_パネル下部表示",
			"ac9002_ユニメモ_ユニメモパスワード入力_01",
			"ac9002_ユニメモ_「プッシュボタン」パーツまとめ用",
			"ac9002_ユニメモ_リーチ目表示_01",
			"ac9002_ユニメモ_履歴_01",
			"ac9002_ユニメモ_音量調整",
			"ac9002_ユニメモ_ユニメモサブ選択",
			"ac9002_ユニメモ_ユニマーケット",
			"ac9002_ユニメモ_専用サイト",
			"ac9007_警告画面",
			"ac9010_エコモード",
			"ac9004_エラー画面",
			"ac9004_エラー画面_B",
			"ac9005_エラー画面(RAM)",
			"ac9006_温度エラー画面",
			"ac9008_リミッタ\u2015表示画面",
			"ac9002_ユニメモ_台座_ポイント",
			"Sys_Unimemo_Guide_Icon.gtb",
			"ac9002_ユニメモミッション",
			"ac9009_音量調整",
			"タッチパネル",
			"タッチパネル_キャラカスタム",
			"サンプルE_ロゴ",
			"uni_guide_chsel_01.gtb",
			"uni_guide_chsel_02.gtb",
			"uni_guide_chsel_02_alert.gtb",
			"上乗せ",
			"上乗せ_ART_キャラカスタム",
			"枠_ART",
			"枠_ART_リール",
			"枠_MQ_保留",
			"枠_通常"
		};
		
		// Labels are added in array order, so a label's index here equals the position that
		// onItemClick receives; for example, the second label arrives as position 1.
		for(int i = 0; i < saTmp.length; i++) {
			mListView.add(new TextListData(saTmp[i]));
		}
		
		Context context = getContext();
		
		// Each pass appends one centered row to the footer, so rows appear in slot order 0 to 3.
		for(int i = 0; i < PRODSELECTMAX; i++) {
			LinearLayout layout = new LinearLayout(context);
			layout.setGravity(Gravity.CENTER);
			mFooterViewGroup.addView(layout);
			
			mDownPage[i] = new Button(getContext());
			mDownPage[i].setText("←");
			mDownPage[i].setOnClickListener(this);
			mDownPage[i].setWidth(60);
			layout.addView(mDownPage[i]);
			
			mPageText[i] = new TextView(getContext());
			// The CRLF puts the slot name on the first line and its value on the second, for
			// example "PRODTRG" over "0".
			mPageText[i].setText(ListTbl[i] + "\r\n" + String.valueOf(mPage[i]));
			mPageText[i].setTextColor(Color.BLACK);
			mPageText[i].setWidth(160);
			mPageText[i].setGravity(Gravity.CENTER);
			layout.addView(mPageText[i]);
			
			mUpPage[i] = new Button(getContext());
			mUpPage[i].setText("→");
			mUpPage[i].setOnClickListener(this);
			mUpPage[i].setWidth(60);
			layout.addView(mUpPage[i]);
		}
		
		// Appended after the four counter rows, so the decision button sits below them.
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER);
		mFooterViewGroup.addView(layout);
		
		mProd = new Button(getContext());
		mProd.setText("決定");
		mProd.setOnClickListener(this);
		mProd.setWidth(120);
		layout.addView(mProd);
	}
	
	/**
	 * Implemented in native code; the arguments are the selected list position followed by the
	 * counters for slots 0 to 3.
	 */
	private native void dispatchData(int obj, int p1, int p2, int p3, int p4);
	
	/**
	 * Creates the per-slot arrays; Java fills the new int array with zeros, so every counter
	 * starts at 0.
	 */
	public void initVariable() {
		mDownPage = new Button[PRODSELECTMAX];
		mUpPage = new Button[PRODSELECTMAX];
		mPageText = new TextView[PRODSELECTMAX];
		mPage = new int[PRODSELECTMAX];
	}
	
	@Override
	public synchronized void onClick(View view) {
		for(int i = 0; i < PRODSELECTMAX; i++) {
			if(view == mDownPage[i]) {
				mPage[i]--;
			} else if(view == mUpPage[i]) {
				mPage[i]++;
			}
			
			mPageText[i].setText(ListTbl[i] + "\r\n" + String.valueOf(mPage[i]));
		}
		
		if(view == mProd) {
			// Sends the values as they are at the moment of the click; the counters are not reset
			// after dispatch.
			dispatchData(mProdNo, mPage[0], mPage[1], mPage[2], mPage[3]);
		}
	}
	
	@Override
	public synchronized void onItemClick(AdapterView parent, View view, int position, long id) {
		mSelectView.setText(((TextListData)mListView.getItem(position)).text);
		
		for(int i = 0; i < PRODSELECTMAX; i++) {
			mPage[i] = 0;
			mPageText[i].setText(ListTbl[i] + "\r\n" + String.valueOf(mPage[i]));
		}
		// The adapter position is stored directly, with no mapping, so it only makes sense while
		// the list order matches the array in initListView.
		mProdNo = position;
	}
}

/*
 * Queues touch records in one flat int array of 128 slots, five ints each: the action, then two
 * x/y pairs. add appends a record, or, when its action equals the last record's, overwrites that
 * record's coordinates so a run of the same action keeps one entry. Readers walk getData up to
 * getDataSize, and clear resets only the count.
 */
package com.tellenix.ue0254;

/**
 * タッチイベントの情報を格納するバッファ
 *
 */
final class TouchDataBuffer {
	// 〜格納設定〜
	/** バッファに格納できる最大データ数 */
	private static final int DEFAULT_CAPACITY = 128; 
	
	// 〜データオフセット〜
	/** アクションタイプ */
	public static final int DATA_OFFSET_ACTION	= 0;
	/** タッチX1座標 */
	public static final int DATA_OFFSET_XPOS1	= 1;
	/** タッチY1座標 */
	public static final int DATA_OFFSET_YPOS1	= 2;
	/** タッチX2座標 */
	public static final int DATA_OFFSET_XPOS2	= 3;
	/** タッチY2座標 */
	public static final int DATA_OFFSET_YPOS2	= 4;
	/** 1データサイズ */
	public static final int DATA_OFFSET_SIZE	= 5;
	
	/** データ */
	private int[] data;
	/** 格納データ数 */
	private int dataNum; 
	
	/**
	 * コンストラクタ
	 */
	public TouchDataBuffer() {
		data = new int[DEFAULT_CAPACITY * DATA_OFFSET_SIZE];
		dataNum = 0;
	}
	
	/**
	 * データ追加
	 * @param action	: アクションのタイプ
	 * @param xPos1		: 押し込み位置保持用X座標
	 * @param yPos1		: 押し込み位置保持用Y座標
	 */
	public void add(final int action, final int xPos1, final int yPos1) {
		// Once 128 records are stored, every add is dropped, including updates to the last record,
		// until clear.
		if (dataNum >= DEFAULT_CAPACITY) { return; }	// データ領域を超えたので無視
		
		// Example: adding action 2 three times with positions (1,1), (5,6) and (9,9) leaves one
		// record holding 2, 9, 9.
		if (dataNum > 0 && data[ (dataNum-1) * DATA_OFFSET_SIZE ] == action) {
			// アクションタイプの同じデータが続く場合は座標を上書きするだけ
			data[ (dataNum-1) * DATA_OFFSET_SIZE + DATA_OFFSET_XPOS1 ] = xPos1;
			data[ (dataNum-1) * DATA_OFFSET_SIZE + DATA_OFFSET_YPOS1 ] = yPos1;
			return;
		}
		
		// データに追加
        final int size = getDataSize();
		// The three-value add leaves offsets 3 and 4 of the new slot holding whatever an earlier
		// record wrote there, since clear does not zero the array.
		data[ size + DATA_OFFSET_ACTION ] = action;
        data[ size + DATA_OFFSET_XPOS1 ] = xPos1;
        data[ size + DATA_OFFSET_YPOS1 ] = yPos1;
        dataNum++;
	}

	/**
	 * データ追加（2点押し用）
	 * @param action	: アクションのタイプ
	 * @param xPos1		: 押し込み位置保持用X座標1
	 * @param yPos1		: 押し込み位置保持用Y座標1
	 * @param xPos2		: 押し込み位置保持用X座標2
	 * @param yPos2		: 押し込み位置保持用Y座標2
	 */
	public void add(final int action, final int xPos1, final int yPos1, final int xPos2, final int yPos2) {
		if (dataNum >= DEFAULT_CAPACITY) { return; }	// データ領域を超えたので無視
		
		if (dataNum > 0 && data[ (dataNum-1) * DATA_OFFSET_SIZE ] == action) {
			// アクションタイプの同じデータが続く場合は座標を上書きするだけ
			final int offset = ((dataNum-1) * DATA_OFFSET_SIZE);
			data[ offset + DATA_OFFSET_XPOS1 ] = xPos1;
			data[ offset + DATA_OFFSET_YPOS1 ] = yPos1;
			data[ offset + DATA_OFFSET_XPOS2 ] = xPos2;
			data[ offset + DATA_OFFSET_YPOS2 ] = yPos2;
			return;
		}
		
		// データに追加
        final int size = getDataSize();
		data[ size + DATA_OFFSET_ACTION ] = action;
        data[ size + DATA_OFFSET_XPOS1 ] = xPos1;
        data[ size + DATA_OFFSET_YPOS1 ] = yPos1;
        data[ size + DATA_OFFSET_XPOS2 ] = xPos2;
        data[ size + DATA_OFFSET_YPOS2 ] = yPos2;
        dataNum++;
	}
	
	/**
	 * バッファクリア
	 */
	public void clear() {
		dataNum = 0;
	}

	/**
	 * Returns the backing array itself, sized for 128 records; only the first getDataSize() values
	 * are current.
	 */
	public int[] getData() {		return data;	}
	public int getDataSize() {		return dataNum * DATA_OFFSET_SIZE;	}
    public int getDataNum() {		return dataNum;	}
	
} // end of class

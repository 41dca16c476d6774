/*
 * Stand-in for the native game engine (libAMAIN.so). It is not the engine: it only lets the
 * Java side run. Every native method that src/main/java declares is here with a plain answer:
 * void methods do nothing, int getters return 0 (nscnGetSetNum 1), AddonDraw.getViewColor
 * returns opaque black, EvaluationGet and ControlCodeGet return the array they are given, the
 * data getters return zero-filled arrays. TitleNews's news text and icon are kept for the life of
 * the process as they were last saved (the icon behind the two leading bytes that
 * TitleNews.IconLoadData drops), handed back by the loaders (null before a save) and dropped by
 * dispatchDeleteData. It calls nothing back into Java.
 */
#include <jni.h>

static jobjectArray savedNews;
static jbyteArray savedIcon;

JNIEXPORT void JNICALL Java_debug_DebugRoot_dispatchData(JNIEnv *env, jobject self, jboolean flag, jint num) {}
JNIEXPORT void JNICALL Java_debug_sub_DebugDir_dispatchSelectItem(JNIEnv *env, jobject self, jint index, jint changeValue) {}
JNIEXPORT void JNICALL Java_debug_sub_DebugEndlessForce_dispatchData(JNIEnv *env, jobject self, jint index) {}
JNIEXPORT void JNICALL Java_debug_sub_DebugForce_dispatchData(JNIEnv *env, jobject self, jint aIndex) {}
JNIEXPORT void JNICALL Java_debug_sub_DebugLamp_dispatchData(JNIEnv *env, jobject self, jint lampType) {}
JNIEXPORT void JNICALL Java_debug_sub_DebugLimitTest_dispatchData(JNIEnv *env, jobject self, jint aIndex) {}
JNIEXPORT void JNICALL Java_debug_sub_DebugProd_dispatchData(JNIEnv *env, jobject self, jint obj, jint p1, jint p2, jint p3, jint p4) {}
JNIEXPORT void JNICALL Java_debug_sub_DebugSoundTest_dispatchVolume(JNIEnv *env, jobject self, jint type, jint progress) {}
JNIEXPORT void JNICALL Java_debug_sub_DebugSoundTest_playSound(JNIEnv *env, jobject self, jint id) {}
JNIEXPORT void JNICALL Java_debug_sub_Sdip_dispatchData(JNIEnv *env, jobject self, jbyteArray aData) {}
JNIEXPORT void JNICALL Java_lordetro_ukJniBridge_nscnSetting(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL Java_lordetro_ukJniBridge_nscnGamePause(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL Java_lordetro_ukJniBridge_nscnGameResume(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL Java_lordetro_ukJniBridge_nscnAuto(JNIEnv *env, jobject self) {}
JNIEXPORT jint JNICALL Java_lordetro_ukJniBridge_nscnGetAutoMode(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL Java_lordetro_ukJniBridge_nscnGetPlayIn(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL Java_lordetro_ukJniBridge_nscnGetPlayOut(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL Java_lordetro_ukJniBridge_nscnGetNowGame(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT void JNICALL Java_lordetro_ukJniBridge_nscnCancelButton(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL Java_lordetro_ukJniBridge_nscnSeisanSend(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL Java_lordetro_ukJniBridge_nscnMenuBtnClick(JNIEnv *env, jobject self) {}
JNIEXPORT jint JNICALL Java_lordetro_ukJniBridge_nscnGetCntGame(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL Java_lordetro_ukJniBridge_nscnGetMaxGame(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL Java_lordetro_ukJniBridge_nscnGetGameState(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT void JNICALL Java_lordetro_ukJniBridge_nscnItem(JNIEnv *env, jobject self, jint _addCntMax, jint _cntMax, jint _addCnt, jint _addGet, jint _get, jint _getCnt, jint _lampChg, jint _lampSt, jint _lampCntMax, jint _lampCnt) {}
JNIEXPORT jint JNICALL Java_lordetro_ukJniBridge_nscnGetCoinNum(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT void JNICALL Java_lordetro_ukJniBridge_nscnSetToMenuFlg(JNIEnv *env, jobject self, jboolean bflg) {}
JNIEXPORT jint JNICALL Java_lordetro_ukJniBridge_nscnGetSetNum(JNIEnv *env, jobject self) { return 1; }
JNIEXPORT void JNICALL Java_lordetro_ukJniBridge_nscnDeleteData(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL Java_lordetro_ukJniBridge_nscnOKButton(JNIEnv *env, jobject self) {}
JNIEXPORT jintArray JNICALL Java_lordetro_ukJniBridge_EvaluationGet(JNIEnv *env, jobject self, jintArray _eval) { return _eval; }
JNIEXPORT jintArray JNICALL Java_lordetro_ukJniBridge_ControlCodeGet(JNIEnv *env, jobject self, jintArray _ctrl, jint m_nSendCtrlNum) { return _ctrl; }
JNIEXPORT jintArray JNICALL Java_lordetro_ukJniBridge_nscnGetPlayData(JNIEnv *env, jobject self) { return (*env)->NewIntArray(env, 16); }
JNIEXPORT jintArray JNICALL Java_lordetro_ukJniBridge_nscnGetUsedItem(JNIEnv *env, jobject self) { return (*env)->NewIntArray(env, 10); }
JNIEXPORT jintArray JNICALL Java_lordetro_ukJniBridge_nscnGetPanelNum(JNIEnv *env, jobject self) { return (*env)->NewIntArray(env, 16); }
JNIEXPORT jintArray JNICALL Java_lordetro_ukJniBridge_nscnGetDebugParameter(JNIEnv *env, jobject self) { return (*env)->NewIntArray(env, 15); }
JNIEXPORT void JNICALL Java_mlib_cri_CriMng_jniCriInit(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL Java_mlib_cri_CriMng_jniCriPause(JNIEnv *env, jobject self, jint iFlag) {}
JNIEXPORT void JNICALL Java_mlib_cri_CriMng_jniCriResMoveResume(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL Java_mlib_cri_CriMng_jniCriManaInitialize(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL Java_mlib_cri_CriMng_jniCriManaFinalize(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL Java_mlib_draw_DrawMng_ndmInit(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL Java_mlib_draw_DrawMng_ndmEnd(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL Java_mlib_draw_DrawMng_ndmSurCreate(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL Java_mlib_draw_DrawMng_ndmReCreate(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL Java_mlib_draw_DrawMng_ndmSurChange(JNIEnv *env, jobject self, jint sw, jint sh) {}
JNIEXPORT void JNICALL Java_mlib_draw_DrawMng_ndmDraw(JNIEnv *env, jobject self) {}
JNIEXPORT jint JNICALL Java_mlib_draw_DrawMng_ndmGetDListNum(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT void JNICALL Java_mlib_draw_DrawMng_ndmGetDebugList(JNIEnv *env, jobject self, jintArray buf) {}
JNIEXPORT jint JNICALL Java_mlib_draw_DrawMng_ndmGetErrorData(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT void JNICALL Java_mlib_draw_DrawMng_ndmResetErrorData(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL Java_mlib_draw_DrawMng_ndmSetStatusBarHeight(JNIEnv *env, jobject self, jint ih) {}
JNIEXPORT jint JNICALL Java_mlib_draw_DrawMng_ndmGetVPortOW(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL Java_mlib_draw_DrawMng_ndmGetVPortOH(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT void JNICALL Java_mlib_snd_SndMng_nsndInit(JNIEnv *env, jobject self, jint backBufSize) {}
JNIEXPORT void JNICALL Java_mlib_snd_SndMng_nsndEnd(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL Java_mlib_snd_SndMng_nsndPlay(JNIEnv *env, jobject self, jint id) {}
JNIEXPORT void JNICALL Java_mlib_snd_SndMng_nsndPause(JNIEnv *env, jobject self, jint iFlag) {}
JNIEXPORT jintArray JNICALL Java_mlib_snd_SndMng_nsndGetSoundIds(JNIEnv *env, jobject self) { return (*env)->NewIntArray(env, 0); }
JNIEXPORT void JNICALL Java_mlib_sys_DebugDispatcher_setEnabled(JNIEnv *env, jobject self, jboolean enabled) {}
JNIEXPORT void JNICALL Java_mlib_sys_SysMng_nsysmInit(JNIEnv *env, jobject self, jint fps) {}
JNIEXPORT void JNICALL Java_mlib_sys_SysMng_nsysmEnd(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL Java_mlib_sys_SysMng_nsysmCalc(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL Java_mlib_sys_SysMng_nsysmSetPac(JNIEnv *env, jobject self, jstring p) {}
JNIEXPORT void JNICALL Java_mlib_sys_SysMng_nsysmSetSDPath(JNIEnv *env, jobject self, jstring p) {}
JNIEXPORT void JNICALL Java_mlib_sys_SysMng_nsysmSetExFileName(JNIEnv *env, jobject self, jstring p) {}
JNIEXPORT void JNICALL Java_mlib_sys_SysMng_nsysmAllDataPathCreate(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL Java_mlib_sys_SysMng_nsysmLoadOffset(JNIEnv *env, jobject self, jint assetsOrg) {}
JNIEXPORT void JNICALL Java_mlib_sys_SysMng_nsysmSetAssetManager(JNIEnv *env, jobject self, jobject am) {}
JNIEXPORT jint JNICALL Java_util_AddonDraw_getViewColor(JNIEnv *env, jobject self, jlong objID, jint position) { return (jint) 0xFF000000; }
JNIEXPORT jboolean JNICALL Java_util_AddonDraw_onItemClick(JNIEnv *env, jobject self, jlong objID, jint position) { return JNI_FALSE; }
JNIEXPORT void JNICALL Java_util_AutoTouchButton_dispatchClick(JNIEnv *env, jobject self, jboolean autoTouchState) {}
JNIEXPORT jint JNICALL Java_util_AutoTouchButton_getAutoTouchState(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT void JNICALL Java_util_CloseButton_dispatchClick(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL Java_util_CustomButton_dispatchSoundPlay(JNIEnv *env, jobject self, jint soundID) {}
JNIEXPORT void JNICALL Java_util_Dialog_onNegativeButton(JNIEnv *env, jobject self, jlong ptr) {}
JNIEXPORT void JNICALL Java_util_Dialog_onPositiveButton(JNIEnv *env, jobject self, jlong ptr) {}
JNIEXPORT void JNICALL Java_util_Dialog_onDismiss(JNIEnv *env, jobject self, jlong ptr) {}
JNIEXPORT void JNICALL Java_util_Dialog_onCancel(JNIEnv *env, jobject self, jlong ptr) {}
JNIEXPORT void JNICALL Java_util_JniBridge_nifaceCalc(JNIEnv *env, jobject self, jintArray rc, jint id) {}
JNIEXPORT void JNICALL Java_util_JniBridge_nsndCtrl(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL Java_util_JniBridge_nscnInit(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL Java_util_JniBridge_nscnEnd(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL Java_util_JniBridge_nscnCalc(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL Java_util_JniBridge_setTitleNewsState(JNIEnv *env, jobject self, jint state) {}
JNIEXPORT void JNICALL Java_util_OkButton_dispatchClick(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL Java_util_TitleNews_dispatchDeleteData(JNIEnv *env, jobject self) {
	if (savedNews != NULL) (*env)->DeleteGlobalRef(env, savedNews);
	if (savedIcon != NULL) (*env)->DeleteGlobalRef(env, savedIcon);
	savedNews = NULL;
	savedIcon = NULL;
}
JNIEXPORT void JNICALL Java_util_TitleNews_dispatchSaveData(JNIEnv *env, jobject self, jobjectArray saveString) {
	if (savedNews != NULL) (*env)->DeleteGlobalRef(env, savedNews);
	savedNews = saveString == NULL ? NULL : (*env)->NewGlobalRef(env, saveString);
}
JNIEXPORT jobjectArray JNICALL Java_util_TitleNews_dispatchLoadData(JNIEnv *env, jobject self, jint dataLen) { return (*env)->NewLocalRef(env, savedNews); }
JNIEXPORT void JNICALL Java_util_TitleNews_dispatchIconSave(JNIEnv *env, jobject self, jbyteArray saveData) {
	if (savedIcon != NULL) (*env)->DeleteGlobalRef(env, savedIcon);
	savedIcon = NULL;
	if (saveData != NULL) {
		jsize len = (*env)->GetArrayLength(env, saveData);
		jbyteArray icon = (*env)->NewByteArray(env, len + 2);
		jbyte *bytes = (*env)->GetByteArrayElements(env, saveData, NULL);
		(*env)->SetByteArrayRegion(env, icon, 2, len, bytes);
		(*env)->ReleaseByteArrayElements(env, saveData, bytes, JNI_ABORT);
		savedIcon = (*env)->NewGlobalRef(env, icon);
	}
}
JNIEXPORT jbyteArray JNICALL Java_util_TitleNews_dispatchIconLoad(JNIEnv *env, jobject self) { return (*env)->NewLocalRef(env, savedIcon); }
JNIEXPORT void JNICALL Java_util_csJniCustomBtn_dispatchClick(JNIEnv *env, jobject self, jint btnTouchId) {}

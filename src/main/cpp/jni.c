/* jni.c: JNI glue between com.lemon.chess.ChessMain and the engine core (engine.h). */
#include <jni.h>
#include <stdlib.h>
#include "engine.h"

#define FN(name) JNICALL Java_com_lemon_chess_ChessMain_##name

/* view cell row*9+col of a square */
static jshort cell(int s)
{
	return ((s >> 4) - 3) * 9 + (s & 15) - 3;
}

static jmethodID method(JNIEnv *e, jobject o, const char *name, const char *sig)
{
	jmethodID id = (*e)->GetMethodID(e, (*e)->GetObjectClass(e, o), name, sig);
	if (!id)
		(*e)->ExceptionClear(e);
	return id;
}

/* at most len bytes of a Java array, NULL if none; release with done() */
static jbyte *bytes(JNIEnv *e, jbyteArray a, jint *len)
{
	jbyte *p = 0;
	if (a && *len > 0) {
		if (*len > (*e)->GetArrayLength(e, a))
			*len = (*e)->GetArrayLength(e, a);
		p = (*e)->GetByteArrayElements(e, a, 0);
	}
	if (!p)
		*len = 0;
	return p;
}

static void done(JNIEnv *e, jbyteArray a, jbyte *p)
{
	if (p)
		(*e)->ReleaseByteArrayElements(e, a, p, JNI_ABORT);
}

JNIEXPORT jint FN(InitData)(JNIEnv *e, jobject o)
{
	return eng_init();
}

JNIEXPORT jboolean FN(IsHashTableNull)(JNIEnv *e, jobject o)
{
	return eng_table_null();
}

JNIEXPORT jint FN(UnInitData)(JNIEnv *e, jobject o)
{
	eng_free();
	return 0;
}

JNIEXPORT void FN(setDepth)(JNIEnv *e, jobject o, jint lv, jint ms)
{
	eng_set_depth(lv, ms);
}

JNIEXPORT void FN(NewPlay)(JNIEnv *e, jobject o)
{
	eng_new();
}

JNIEXPORT void FN(InitBookData)(JNIEnv *e, jobject o, jbyteArray a, jint len)
{
	jbyte *p = bytes(e, a, &len);
	eng_book((const unsigned char *)p, len);
	done(e, a, p);
}

JNIEXPORT jboolean FN(LegalMove)(JNIEnv *e, jobject o, jshort from, jshort to)
{
	return eng_legal(from, to);
}

JNIEXPORT jint FN(UserMakeMove)(JNIEnv *e, jobject o, jshort from, jshort to)
{
	return eng_user_move(from, to);
}

/* plays black's move and tells the activity of it; n (the view's state) is not used */
JNIEXPORT jint FN(ComputerThink)(JNIEnv *e, jobject o, jint n)
{
	unsigned char name[6];
	int m, r = eng_think(&m, name);
	jmethodID id;
	jbyteArray b;

	if (!m)
		return r;
	if ((id = method(e, o, "SetSelMvFromAndTo", "(SS)V")))
		(*e)->CallVoidMethod(e, o, id, cell(m & 255), cell(m >> 8));
	if (!(*e)->ExceptionCheck(e) && (id = method(e, o, "SetViewBytes", "([B)V")) &&
			(b = (*e)->NewByteArray(e, 6))) {
		(*e)->SetByteArrayRegion(e, b, 0, 6, (const jbyte *)name);
		(*e)->CallVoidMethod(e, o, id, b);
	}
	return r;
}

JNIEXPORT void FN(StopGame)(JNIEnv *e, jobject o)
{
	eng_stop();
}

JNIEXPORT jboolean FN(Undo)(JNIEnv *e, jobject o)
{
	return eng_undo();
}

JNIEXPORT void FN(ReadBoardData)(JNIEnv *e, jobject o, jbyteArray a)
{
	unsigned char c[90];
	jint n;
	if (!a)
		return;
	n = (*e)->GetArrayLength(e, a);
	eng_board(c);
	(*e)->SetByteArrayRegion(e, a, 0, n < 90 ? n : 90, (const jbyte *)c);
}

JNIEXPORT jint FN(ReadMoveData)(JNIEnv *e, jobject o, jbyteArray a, jint size)
{
	unsigned char *c;
	jint n = a ? (*e)->GetArrayLength(e, a) : 0;
	if (size > n)
		size = n;
	if (size <= 0 || !(c = malloc(size)))
		return 0;
	n = eng_save(c, size);
	(*e)->SetByteArrayRegion(e, a, 0, n, (const jbyte *)c);
	free(c);
	return n;
}

JNIEXPORT void FN(SetMoveData)(JNIEnv *e, jobject o, jbyteArray a, jint len)
{
	jbyte *p = bytes(e, a, &len);
	eng_load((const unsigned char *)p, len);
	done(e, a, p);
}

/* Stand-in for the stream config library libstreamconfig.so behind com.mobile.streamconfig.StreamConfigJNI.
   A config keeps the three Java callbacks it is given. It asks IGetVideoAbility which resolutions a
   channel offers on each stream and answers them with the frame rates and bitrates each allows; it
   reads and writes the settings through IGetCompressInfo and ISetCompressInfo, refusing settings
   the channel does not offer, and names a quality level from them.
   Resolution indices: 1 QCIF, 2 CIF, 3 4CIF, 4 VGA, 5 720P, 6 1080P. Frame rate indices are the
   frames per second. Bitrate indices are StreamPara's table positions, or 0x80000000 | kbps * 1024. */
#include <jni.h>
#include <stdio.h>

#define MAX_CONFIGS 64
#define ERR_NONE 0
#define ERR_HANDLE 1
#define ERR_DEVICE 2
#define ERR_UNSUPPORTED 3

static const int bitrates[] = {0, 16, 32, 48, 64, 80, 96, 128, 160, 192, 224, 256, 320, 384, 448, 512,
    640, 768, 896, 1024, 1280, 1536, 1792, 2048, 3072, 4096, 8192, 16384};
#define BITRATE_COUNT ((int) (sizeof(bitrates) / sizeof(bitrates[0])))
static const int frame_rates[] = {25, 20, 15, 10, 5, 1};
#define FRAME_RATE_COUNT 6
static const char *resolution_names[] = {"", "QCIF", "CIF", "4CIF", "VGA", "720P", "1080P"};
static const int resolution_max_kbps[] = {0, 256, 512, 2048, 2048, 4096, 8192};
#define RESOLUTION_COUNT 7

typedef struct {
    int used;
    int index;
    int error;
    jobject ability;
    jobject get;
    jobject set;
} config_t;

static config_t configs[MAX_CONFIGS];

static config_t *find(int handle) {
    return handle >= 0 && handle < MAX_CONFIGS && configs[handle].used ? &configs[handle] : NULL;
}

static jmethodID method(JNIEnv *env, jobject obj, const char *name, const char *sig) {
    jclass cls = (*env)->GetObjectClass(env, obj);
    return (*env)->GetMethodID(env, cls, name, sig);
}

/* The resolution indices the channel offers on a stream type; returns the count, -1 if unknown. */
static int ability(JNIEnv *env, config_t *c, int stream, int *out, int max) {
    jintArray codes = (jintArray) (*env)->CallObjectMethod(env, c->ability,
        method(env, c->ability, "getVideoAbility", "(II)[I"), c->index, stream);
    if (codes == NULL) {
        return -1;
    }
    int n = (*env)->GetArrayLength(env, codes);
    n = n < max ? n : max;
    (*env)->GetIntArrayRegion(env, codes, 0, n, out);
    int kept = 0;
    for (int i = 0; i < n; i++) {
        if (out[i] > 0 && out[i] < RESOLUTION_COUNT) {
            out[kept++] = out[i];
        }
    }
    return kept;
}

static int kbps(int bitrate) {
    if (bitrate & 0x80000000) {
        return (bitrate & 0x7FFFFFFF) / 1024;
    }
    return bitrate >= 0 && bitrate < BITRATE_COUNT ? bitrates[bitrate] : -1;
}

static int offers(JNIEnv *env, config_t *c, int stream, int resolution, int frame_rate, int bitrate) {
    int codes[16];
    int n = ability(env, c, stream, codes, 16);
    int found = 0;
    for (int i = 0; i < n; i++) {
        found |= codes[i] == resolution;
    }
    int fps_ok = 0;
    for (int i = 0; i < FRAME_RATE_COUNT; i++) {
        fps_ok |= frame_rates[i] == frame_rate;
    }
    int max = found ? resolution_max_kbps[resolution] : 0;
    int rate = kbps(bitrate);
    return found && fps_ok && rate >= max / 16 && rate <= max;
}

static jobject compress_info(JNIEnv *env, config_t *c) {
    return (*env)->CallObjectMethod(env, c->get,
        method(env, c->get, "getCompressInfo", "(I)Lcom/mobile/streamconfig/StreamPara;"), c->index);
}

static int para_value(JNIEnv *env, jobject para, const char *getter, int stream) {
    return (*env)->CallIntMethod(env, para, method(env, para, getter, "(I)I"), stream);
}

JNIEXPORT jint JNICALL Java_com_mobile_streamconfig_StreamConfigJNI_getStreamConfig(JNIEnv *env, jobject self,
        jint index, jobject ability_cb, jobject get_cb, jobject set_cb) {
    if (ability_cb == NULL || get_cb == NULL || set_cb == NULL) {
        return -1;
    }
    for (int h = 0; h < MAX_CONFIGS; h++) {
        if (!configs[h].used) {
            config_t *c = &configs[h];
            c->used = 1;
            c->index = index;
            c->error = ERR_NONE;
            c->ability = (*env)->NewGlobalRef(env, ability_cb);
            c->get = (*env)->NewGlobalRef(env, get_cb);
            c->set = (*env)->NewGlobalRef(env, set_cb);
            return h;
        }
    }
    return -1;
}

JNIEXPORT void JNICALL Java_com_mobile_streamconfig_StreamConfigJNI_freeStreamConfig(JNIEnv *env, jobject self, jint h) {
    config_t *c = find(h);
    if (c != NULL) {
        (*env)->DeleteGlobalRef(env, c->ability);
        (*env)->DeleteGlobalRef(env, c->get);
        (*env)->DeleteGlobalRef(env, c->set);
        c->used = 0;
    }
}

JNIEXPORT jint JNICALL Java_com_mobile_streamconfig_StreamConfigJNI_getLastError(JNIEnv *env, jobject self, jint h) {
    config_t *c = find(h);
    return c == NULL ? ERR_HANDLE : c->error;
}

JNIEXPORT jobject JNICALL Java_com_mobile_streamconfig_StreamConfigJNI_getStreamParameter(JNIEnv *env, jobject self, jint h) {
    config_t *c = find(h);
    if (c == NULL) {
        return NULL;
    }
    jobject para = compress_info(env, c);
    c->error = para == NULL ? ERR_DEVICE : ERR_NONE;
    return para;
}

JNIEXPORT jboolean JNICALL Java_com_mobile_streamconfig_StreamConfigJNI_setStreamParameter(JNIEnv *env, jobject self,
        jint h, jobject para) {
    config_t *c = find(h);
    if (c == NULL || para == NULL) {
        return JNI_FALSE;
    }
    int codes[16];
    for (int s = 0; s < 2; s++) {
        if (s == 1 && ability(env, c, 1, codes, 16) <= 0) {
            break;
        }
        if (!offers(env, c, s, para_value(env, para, "GetResolution", s), para_value(env, para, "GetFrameRate", s),
                para_value(env, para, "GetBitrate", s))) {
            c->error = ERR_UNSUPPORTED;
            return JNI_FALSE;
        }
    }
    jboolean ok = (*env)->CallBooleanMethod(env, c->set,
        method(env, c->set, "setCompressInfo", "(ILcom/mobile/streamconfig/StreamPara;)Z"), c->index, para);
    c->error = ok ? ERR_NONE : ERR_DEVICE;
    return ok;
}

JNIEXPORT jobjectArray JNICALL Java_com_mobile_streamconfig_StreamConfigJNI_getSupportedResolutions(JNIEnv *env,
        jobject self, jint h, jint stream) {
    config_t *c = find(h);
    int codes[16];
    int n = c == NULL ? -1 : ability(env, c, stream, codes, 16);
    if (n < 0) {
        if (c != NULL) {
            c->error = ERR_DEVICE;
        }
        return NULL;
    }
    jclass res_cls = (*env)->FindClass(env, "com/mobile/streamconfig/Resolution");
    jclass fr_cls = (*env)->FindClass(env, "com/mobile/streamconfig/FrameRate");
    jclass br_cls = (*env)->FindClass(env, "com/mobile/streamconfig/Bitrate");
    jmethodID res_new = (*env)->GetMethodID(env, res_cls, "<init>",
        "(ILjava/lang/String;[Lcom/mobile/streamconfig/FrameRate;[Lcom/mobile/streamconfig/Bitrate;)V");
    jmethodID fr_new = (*env)->GetMethodID(env, fr_cls, "<init>", "(ILjava/lang/String;)V");
    jmethodID br_new = (*env)->GetMethodID(env, br_cls, "<init>", "(IILjava/lang/String;)V");
    jobjectArray result = (*env)->NewObjectArray(env, n, res_cls, NULL);
    char name[16];
    for (int i = 0; i < n; i++) {
        int code = codes[i];
        jobjectArray frs = (*env)->NewObjectArray(env, FRAME_RATE_COUNT, fr_cls, NULL);
        for (int f = 0; f < FRAME_RATE_COUNT; f++) {
            snprintf(name, sizeof(name), "%dfps", frame_rates[f]);
            (*env)->SetObjectArrayElement(env, frs, f,
                (*env)->NewObject(env, fr_cls, fr_new, frame_rates[f], (*env)->NewStringUTF(env, name)));
        }
        int max = resolution_max_kbps[code];
        int count = 0;
        for (int b = 1; b < BITRATE_COUNT; b++) {
            count += bitrates[b] >= max / 16 && bitrates[b] <= max;
        }
        jobjectArray brs = (*env)->NewObjectArray(env, count, br_cls, NULL);
        for (int b = 1, k = 0; b < BITRATE_COUNT; b++) {
            if (bitrates[b] >= max / 16 && bitrates[b] <= max) {
                snprintf(name, sizeof(name), "%dK", bitrates[b]);
                (*env)->SetObjectArrayElement(env, brs, k++,
                    (*env)->NewObject(env, br_cls, br_new, b, bitrates[b], (*env)->NewStringUTF(env, name)));
            }
        }
        (*env)->SetObjectArrayElement(env, result, i, (*env)->NewObject(env, res_cls, res_new, code,
            (*env)->NewStringUTF(env, resolution_names[code]), frs, brs));
    }
    c->error = ERR_NONE;
    return result;
}

/* CLEAR: 25 fps at the resolution's top bitrate; BALANCE: 15 fps at half; FLUENT: 10 fps at a quarter. */
JNIEXPORT jint JNICALL Java_com_mobile_streamconfig_StreamConfigJNI_getQualityLevel(JNIEnv *env, jobject self,
        jint h, jint stream, jint resolution) {
    config_t *c = find(h);
    jobject para = c == NULL ? NULL : compress_info(env, c);
    if (para == NULL || resolution <= 0 || resolution >= RESOLUTION_COUNT
            || para_value(env, para, "GetResolution", stream) != resolution) {
        return 255;
    }
    int fps = para_value(env, para, "GetFrameRate", stream);
    int rate = kbps(para_value(env, para, "GetBitrate", stream));
    int max = resolution_max_kbps[resolution];
    static const int level_fps[] = {25, 15, 10};
    for (int level = 0; level < 3; level++) {
        if (fps == level_fps[level] && rate == max >> level) {
            return level;
        }
    }
    return 3;
}

JNIEXPORT jboolean JNICALL Java_com_mobile_streamconfig_StreamConfigJNI_isSupportSubStream(JNIEnv *env, jobject self, jint h) {
    config_t *c = find(h);
    int codes[16];
    return c != NULL && ability(env, c, 1, codes, 16) > 0;
}

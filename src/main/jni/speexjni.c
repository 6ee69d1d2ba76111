/* Native half of com.gardelia.speexjni: Speex encoder and decoder states over libspeex. */
#include <jni.h>
#include <stdlib.h>
#include <speex/speex.h>

#define MAX_SLOTS 256

typedef struct {
    void *state;
    SpeexBits bits;
    int frame_size;
    int encoder;
} codec;

/* The Java side holds an int, so each native state lives in a slot of this table. */
static codec *slots[MAX_SLOTS];

static codec *slot_codec(jint slot)
{
    return slot >= 0 && slot < MAX_SLOTS ? slots[slot] : NULL;
}

static jint allocate(int encoder, jboolean wideband, int quality)
{
    const SpeexMode *mode = wideband ? &speex_wb_mode : &speex_nb_mode;
    for (int i = 0; i < MAX_SLOTS; i++) {
        if (slots[i] != NULL)
            continue;
        codec *c = calloc(1, sizeof(codec));
        c->encoder = encoder;
        if (encoder) {
            c->state = speex_encoder_init(mode);
            speex_encoder_ctl(c->state, SPEEX_SET_QUALITY, &quality);
            speex_encoder_ctl(c->state, SPEEX_GET_FRAME_SIZE, &c->frame_size);
        } else {
            c->state = speex_decoder_init(mode);
            speex_decoder_ctl(c->state, SPEEX_GET_FRAME_SIZE, &c->frame_size);
        }
        speex_bits_init(&c->bits);
        slots[i] = c;
        return i;
    }
    return -1;
}

static void deallocate(jint slot)
{
    codec *c = slot_codec(slot);
    if (c == NULL)
        return;
    if (c->encoder)
        speex_encoder_destroy(c->state);
    else
        speex_decoder_destroy(c->state);
    speex_bits_destroy(&c->bits);
    free(c);
    slots[slot] = NULL;
}

JNIEXPORT jint JNICALL Java_com_gardelia_speexjni_SpeexEncoder_allocate(JNIEnv *env, jclass cls, jboolean wideband, jint quality)
{
    return allocate(1, wideband, quality);
}

JNIEXPORT void JNICALL Java_com_gardelia_speexjni_SpeexEncoder_deallocate(JNIEnv *env, jclass cls, jint slot)
{
    deallocate(slot);
}

JNIEXPORT jint JNICALL Java_com_gardelia_speexjni_SpeexEncoder_getFrameSize(JNIEnv *env, jclass cls, jint slot)
{
    codec *c = slot_codec(slot);
    return c == NULL ? 0 : c->frame_size;
}

/* Encodes every whole frame of the samples into one bit-stream, closed by a terminator. */
JNIEXPORT jbyteArray JNICALL Java_com_gardelia_speexjni_SpeexEncoder_encode(JNIEnv *env, jclass cls, jint slot, jshortArray raw)
{
    codec *c = slot_codec(slot);
    if (c == NULL || !c->encoder)
        return NULL;
    jsize count = (*env)->GetArrayLength(env, raw);
    jshort *samples = (*env)->GetShortArrayElements(env, raw, NULL);
    speex_bits_reset(&c->bits);
    for (jsize i = 0; i + c->frame_size <= count; i += c->frame_size)
        speex_encode_int(c->state, samples + i, &c->bits);
    (*env)->ReleaseShortArrayElements(env, raw, samples, JNI_ABORT);
    speex_bits_insert_terminator(&c->bits);
    int size = speex_bits_nbytes(&c->bits);
    char *buffer = malloc(size > 0 ? size : 1);
    size = speex_bits_write(&c->bits, buffer, size);
    jbyteArray out = (*env)->NewByteArray(env, size);
    (*env)->SetByteArrayRegion(env, out, 0, size, (jbyte *) buffer);
    free(buffer);
    return out;
}

JNIEXPORT jint JNICALL Java_com_gardelia_speexjni_SpeexDecoder_allocate(JNIEnv *env, jclass cls, jboolean wideband)
{
    return allocate(0, wideband, 0);
}

JNIEXPORT void JNICALL Java_com_gardelia_speexjni_SpeexDecoder_deallocate(JNIEnv *env, jclass cls, jint slot)
{
    deallocate(slot);
}

/* Decodes frames from the bytes until the stream ends and returns all their samples. */
JNIEXPORT jshortArray JNICALL Java_com_gardelia_speexjni_SpeexDecoder_decode(JNIEnv *env, jclass cls, jint slot, jbyteArray data)
{
    codec *c = slot_codec(slot);
    if (c == NULL || c->encoder)
        return NULL;
    jsize length = (*env)->GetArrayLength(env, data);
    jbyte *bytes = (*env)->GetByteArrayElements(env, data, NULL);
    speex_bits_read_from(&c->bits, (char *) bytes, length);
    (*env)->ReleaseByteArrayElements(env, data, bytes, JNI_ABORT);
    int capacity = c->frame_size * 4, count = 0;
    spx_int16_t *samples = malloc(capacity * sizeof(spx_int16_t));
    while (speex_bits_remaining(&c->bits) > 0) {
        if (count + c->frame_size > capacity) {
            capacity *= 2;
            samples = realloc(samples, capacity * sizeof(spx_int16_t));
        }
        if (speex_decode_int(c->state, &c->bits, samples + count) != 0)
            break;
        count += c->frame_size;
    }
    jshortArray out = (*env)->NewShortArray(env, count);
    (*env)->SetShortArrayRegion(env, out, 0, count, samples);
    free(samples);
    return out;
}

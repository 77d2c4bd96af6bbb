/*
 * Stand-in for the native KaraokeScore library (liblibKaraokeScore.so, loaded by
 * com.example.libkaraokescore.KaraokeScore), which no registry serves. It implements the JNI methods that class
 * declares, computing from its input:
 * - the notes of a standard MIDI file (note on/off, tempo changes): start and end in seconds, value = MIDI note;
 * - the pitch of each frame of 16-bit PCM fed to it, as a MIDI note (0 = silence or no clear pitch), found by
 *   normalised autocorrelation over the last ~33 ms of audio;
 * - a score from 0 to 100: the share of the notes' time during which the sung pitch was within a semitone of the
 *   note (an octave higher or lower counts too).
 * Built by tools/build-native.sh during the Maven build.
 */
#include <jni.h>
#include <math.h>
#include <stdarg.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

typedef struct {
    double start, end; /* seconds */
    int value;         /* MIDI note */
    int matched;       /* frames sung on this note */
} Note;

typedef struct {
    Note *notes;
    int noteCount;
    int sampleRate, channels, frameBytes;
    int decimation;       /* analysis runs at sampleRate / decimation */
    double *window;       /* the last windowLen analysis samples */
    int windowLen, windowFill;
    double accSum;        /* samples being averaged into the next analysis sample */
    int accCount;
    unsigned char *pending; /* the start of a frame not yet complete */
    int pendingLen;
    long frames;          /* frames analysed since the last restart */
    volatile int pitch;   /* MIDI note of the last frame */
    FILE *log;
} Scorer;

static void logf_(Scorer *s, const char *fmt, ...) __attribute__((format(printf, 2, 3)));

/* A line to the log file set by KaraokeScoreLogs, if any. */
static void logf_(Scorer *s, const char *fmt, ...) {
    if (!s->log) return;
    va_list ap;
    va_start(ap, fmt);
    vfprintf(s->log, fmt, ap);
    va_end(ap);
    fputc('\n', s->log);
    fflush(s->log);
}

/* ---------------------------------------------------------------- MIDI */

typedef struct { long tick; long tempo; } Tempo;
typedef struct { long on, off; int key, track; } RawNote;

typedef struct {
    const unsigned char *p, *end;
} Reader;

static int readVarLen(Reader *r, long *out) {
    long v = 0;
    for (int i = 0; i < 4; i++) {
        if (r->p >= r->end) return -1;
        unsigned char c = *r->p++;
        v = (v << 7) | (c & 0x7f);
        if (!(c & 0x80)) { *out = v; return 0; }
    }
    return -1;
}

static long be(const unsigned char *p, int n) {
    long v = 0;
    for (int i = 0; i < n; i++) v = (v << 8) | p[i];
    return v;
}

static int grow(void **arr, int *cap, int count, size_t size) {
    if (count < *cap) return 0;
    int ncap = *cap ? *cap * 2 : 64;
    void *n = realloc(*arr, ncap * size);
    if (!n) return -1;
    *arr = n;
    *cap = ncap;
    return 0;
}

static double tickToSeconds(long tick, const Tempo *tempos, int tempoCount, int division) {
    if (division & 0x8000) { /* SMPTE: frames per second x ticks per frame */
        int fps = -(signed char) (division >> 8);
        return (double) tick / (fps * (division & 0xff));
    }
    double seconds = 0;
    long lastTick = 0, tempo = 500000; /* 120 bpm until a tempo event says otherwise */
    for (int i = 0; i < tempoCount && tempos[i].tick < tick; i++) {
        seconds += (double) (tempos[i].tick - lastTick) * tempo / division / 1e6;
        lastTick = tempos[i].tick;
        tempo = tempos[i].tempo;
    }
    return seconds + (double) (tick - lastTick) * tempo / division / 1e6;
}

static int byTick(const void *a, const void *b) {
    long d = ((const Tempo *) a)->tick - ((const Tempo *) b)->tick;
    return d < 0 ? -1 : d > 0;
}

static int byStart(const void *a, const void *b) {
    const Note *x = a, *y = b;
    if (x->start != y->start) return x->start < y->start ? -1 : 1;
    return x->value - y->value;
}

/*
 * Reads the notes of a standard MIDI file. trackName picks the track that carries the melody (its track-name meta
 * event); when no track has that name, the notes of every track are taken. Returns 0, -1 if the file can't be read,
 * -2 if it is not a MIDI file.
 */
static int loadMidi(Scorer *s, const char *path, const char *trackName) {
    FILE *f = fopen(path, "rb");
    if (!f) return -1;
    fseek(f, 0, SEEK_END);
    long size = ftell(f);
    fseek(f, 0, SEEK_SET);
    unsigned char *data = malloc(size > 0 ? size : 1);
    if (!data || fread(data, 1, size, f) != (size_t) size) {
        fclose(f);
        free(data);
        return -1;
    }
    fclose(f);
    if (size < 14 || memcmp(data, "MThd", 4) != 0) {
        free(data);
        return -2;
    }
    long headerLen = be(data + 4, 4);
    int trackCount = (int) be(data + 10, 2);
    int division = (int) be(data + 12, 2);
    if (division == 0) {
        free(data);
        return -2;
    }

    Tempo *tempos = NULL;
    RawNote *raw = NULL;
    int tempoCount = 0, tempoCap = 0, rawCount = 0, rawCap = 0, namedTrack = -1;
    const unsigned char *p = data + 8 + headerLen, *end = data + size;
    for (int track = 0; track < trackCount && p + 8 <= end; track++) {
        long len = be(p + 4, 4);
        int isTrack = memcmp(p, "MTrk", 4) == 0;
        p += 8;
        if (len > end - p) len = end - p;
        if (!isTrack) { p += len; track--; continue; }
        Reader r = {p, p + len};
        p += len;
        long tick = 0, open[16][128];
        memset(open, 0xff, sizeof open); /* -1: not sounding */
        int status = 0;
        while (r.p < r.end) {
            long delta;
            if (readVarLen(&r, &delta) < 0) break;
            tick += delta;
            if (r.p >= r.end) break;
            if (*r.p & 0x80) status = *r.p++;
            else if (status == 0) break; /* running status with no status yet */
            if (status == 0xff) { /* meta event */
                if (r.p >= r.end) break;
                int type = *r.p++;
                long mlen;
                if (readVarLen(&r, &mlen) < 0 || mlen > r.end - r.p) break;
                if (type == 0x51 && mlen == 3) {
                    if (grow((void **) &tempos, &tempoCap, tempoCount, sizeof *tempos) < 0) break;
                    tempos[tempoCount].tick = tick;
                    tempos[tempoCount++].tempo = be(r.p, 3);
                } else if (type == 0x03 && trackName && (long) strlen(trackName) == mlen
                        && memcmp(r.p, trackName, mlen) == 0 && namedTrack < 0) {
                    namedTrack = track;
                }
                r.p += mlen;
                status = 0; /* meta and sysex events cancel running status */
                continue;
            }
            if (status == 0xf0 || status == 0xf7) { /* sysex */
                long slen;
                if (readVarLen(&r, &slen) < 0 || slen > r.end - r.p) break;
                r.p += slen;
                status = 0;
                continue;
            }
            int kind = status & 0xf0, channel = status & 0x0f;
            int dataLen = (kind == 0xc0 || kind == 0xd0) ? 1 : 2;
            if (r.end - r.p < dataLen) break;
            int key = r.p[0] & 0x7f, velocity = dataLen > 1 ? r.p[1] & 0x7f : 0;
            r.p += dataLen;
            if (kind != 0x80 && kind != 0x90) continue;
            if (open[channel][key] >= 0) { /* note off, or the same key struck again */
                if (grow((void **) &raw, &rawCap, rawCount, sizeof *raw) < 0) break;
                raw[rawCount++] = (RawNote) {open[channel][key], tick, key, track};
                open[channel][key] = -1;
            }
            if (kind == 0x90 && velocity > 0) open[channel][key] = tick;
        }
    }
    free(data);

    qsort(tempos, tempoCount, sizeof *tempos, byTick);
    free(s->notes);
    s->notes = calloc(rawCount ? rawCount : 1, sizeof(Note));
    s->noteCount = 0;
    for (int i = 0; s->notes && i < rawCount; i++) {
        if (namedTrack >= 0 && raw[i].track != namedTrack) continue;
        if (raw[i].off <= raw[i].on) continue;
        Note *n = &s->notes[s->noteCount++];
        n->start = tickToSeconds(raw[i].on, tempos, tempoCount, division);
        n->end = tickToSeconds(raw[i].off, tempos, tempoCount, division);
        n->value = raw[i].key;
    }
    qsort(s->notes, s->noteCount, sizeof(Note), byStart);
    free(tempos);
    free(raw);
    logf_(s, "midi %s track \"%s\"%s: %d notes", path, trackName ? trackName : "",
          namedTrack >= 0 ? "" : " (not found, all tracks)", s->noteCount);
    for (int i = 0; i < s->noteCount; i++)
        logf_(s, "note %d: %.3f-%.3f s value %d", i, s->notes[i].start, s->notes[i].end, s->notes[i].value);
    return s->notes ? 0 : -1;
}

/* ---------------------------------------------------------------- pitch */

/* Normalised autocorrelation (McLeod's NSDF) of the window; returns a MIDI note, or 0 when there is no clear pitch. */
static int detectPitch(Scorer *s) {
    int n = s->windowLen, rate = s->sampleRate / s->decimation;
    const double *x = s->window;
    double mean = 0, energy = 0;
    for (int i = 0; i < n; i++) mean += x[i];
    mean /= n;
    for (int i = 0; i < n; i++) energy += (x[i] - mean) * (x[i] - mean);
    if (sqrt(energy / n) < 300) return 0; /* silence */

    int minLag = rate / 1000, maxLag = n / 2; /* 1000 Hz down to 60 Hz */
    if (minLag < 2) minLag = 2;
    double nsdf[maxLag + 2];
    for (int tau = 0; tau <= maxLag + 1; tau++) {
        double acf = 0, m = 0;
        for (int i = 0; i + tau < n; i++) {
            double a = x[i] - mean, b = x[i + tau] - mean;
            acf += a * b;
            m += a * a + b * b;
        }
        nsdf[tau] = m > 0 ? 2 * acf / m : 0;
    }
    /* the highest peak of each positive lobe after the first zero crossing; take the first close to the best */
    double best = 0;
    int peaks[64], peakCount = 0, tau = 1;
    while (tau <= maxLag && nsdf[tau] > 0) tau++;
    while (tau <= maxLag && peakCount < 64) {
        while (tau <= maxLag && nsdf[tau] <= 0) tau++;
        int peak = -1;
        while (tau <= maxLag && nsdf[tau] > 0) {
            if (peak < 0 || nsdf[tau] > nsdf[peak]) peak = tau;
            tau++;
        }
        if (peak > 0 && tau <= maxLag) {
            peaks[peakCount++] = peak;
            if (nsdf[peak] > best) best = nsdf[peak];
        }
    }
    if (best < 0.5) return 0;
    for (int i = 0; i < peakCount; i++) {
        int k = peaks[i];
        if (nsdf[k] < 0.85 * best) continue;
        if (k < minLag) return 0;
        double l = nsdf[k - 1], c = nsdf[k], r = nsdf[k + 1], d = l - 2 * c + r;
        double lag = k + (d != 0 ? 0.5 * (l - r) / d : 0); /* parabolic interpolation */
        double freq = rate / lag;
        return (int) lround(69 + 12 * log2(freq / 440));
    }
    return 0;
}

static int onNote(int pitch, int note) {
    int d = abs(pitch - note) % 12;
    return pitch > 0 && (d <= 1 || d == 11);
}

static double frameSeconds(const Scorer *s) {
    return (double) s->frameBytes / (2.0 * s->channels * s->sampleRate);
}

static void analyseFrame(Scorer *s, const unsigned char *frame) {
    int samples = s->frameBytes / 2 / s->channels;
    for (int i = 0; i < samples; i++) {
        double v = 0;
        for (int c = 0; c < s->channels; c++) {
            const unsigned char *b = frame + 2 * (i * s->channels + c);
            v += (short) (b[0] | b[1] << 8);
        }
        s->accSum += v / s->channels;
        if (++s->accCount < s->decimation) continue;
        if (s->windowFill == s->windowLen) {
            memmove(s->window, s->window + 1, (s->windowLen - 1) * sizeof(double));
            s->windowFill--;
        }
        s->window[s->windowFill++] = s->accSum / s->decimation;
        s->accSum = 0;
        s->accCount = 0;
    }
    int pitch = s->windowFill == s->windowLen ? detectPitch(s) : 0;
    double t = (s->frames + 0.5) * frameSeconds(s);
    int expected = 0;
    for (int i = 0; i < s->noteCount && s->notes[i].start <= t; i++) {
        if (t < s->notes[i].end) {
            expected = s->notes[i].value;
            if (onNote(pitch, expected)) s->notes[i].matched++;
        }
    }
    s->frames++;
    s->pitch = pitch;
    logf_(s, "frame %ld %.3f s: pitch %d, note %d", s->frames, t, pitch, expected);
}

static float score(const Scorer *s, int lastNoteOnly) {
    if (s->sampleRate == 0 || s->noteCount == 0) return 0;
    double dt = frameSeconds(s), t = s->frames * dt, matched = 0, frames = 0;
    for (int i = 0; i < s->noteCount; i++) {
        if (lastNoteOnly && (s->notes[i].start > t || (i + 1 < s->noteCount && s->notes[i + 1].start <= t))) continue;
        matched += s->notes[i].matched;
        frames += (s->notes[i].end - s->notes[i].start) / dt;
    }
    if (frames <= 0) return 0;
    return (float) fmin(100, 100 * matched / frames);
}

static void restart(Scorer *s) {
    s->frames = 0;
    s->pitch = 0;
    s->windowFill = 0;
    s->accSum = 0;
    s->accCount = 0;
    s->pendingLen = 0;
    for (int i = 0; i < s->noteCount; i++) s->notes[i].matched = 0;
}

/* ---------------------------------------------------------------- JNI */

#define SCORER(h) ((Scorer *) (intptr_t) (h))
#define JNI(ret, name) JNIEXPORT ret JNICALL Java_com_example_libkaraokescore_KaraokeScore_##name

JNI(jlong, Init)(JNIEnv *env, jobject thiz) {
    return (jlong) (intptr_t) calloc(1, sizeof(Scorer));
}

JNI(jint, KaraokeScoreMIDIInit)(JNIEnv *env, jobject thiz, jlong h, jstring lyricPath, jstring pitchPath) {
    Scorer *s = SCORER(h);
    if (!s || !lyricPath) return -1;
    const char *path = (*env)->GetStringUTFChars(env, lyricPath, NULL);
    const char *track = pitchPath ? (*env)->GetStringUTFChars(env, pitchPath, NULL) : NULL;
    int ret = loadMidi(s, path, track);
    (*env)->ReleaseStringUTFChars(env, lyricPath, path);
    if (track) (*env)->ReleaseStringUTFChars(env, pitchPath, track);
    restart(s);
    return ret;
}

/* acctc: bytes of each audio frame fed to audioProcess (882 = 10 ms of 44100 Hz mono 16-bit PCM). */
JNI(jint, KaraokeScoreAudioInit)(JNIEnv *env, jobject thiz, jlong h, jint acctc, jint channels, jint samplerate) {
    Scorer *s = SCORER(h);
    if (!s || channels < 1 || samplerate < 8000 || acctc < 2 * channels) return -1;
    s->sampleRate = samplerate;
    s->channels = channels;
    s->frameBytes = acctc - acctc % (2 * channels);
    s->decimation = samplerate >= 22050 ? samplerate / 11025 : 1;
    s->windowLen = samplerate / s->decimation / 30; /* 33 ms: two periods of 60 Hz */
    free(s->window);
    free(s->pending);
    s->window = calloc(s->windowLen, sizeof(double));
    s->pending = malloc(s->frameBytes);
    restart(s);
    logf_(s, "audio %d Hz, %d channels, %d-byte frames", samplerate, channels, s->frameBytes);
    return s->window && s->pending ? 0 : -1;
}

JNI(jint, KaraokeScoreLogs)(JNIEnv *env, jobject thiz, jlong h, jstring str) {
    Scorer *s = SCORER(h);
    if (!s || !str) return -1;
    const char *path = (*env)->GetStringUTFChars(env, str, NULL);
    if (s->log) fclose(s->log);
    s->log = fopen(path, "a");
    (*env)->ReleaseStringUTFChars(env, str, path);
    logf_(s, "log started: %d notes, %ld frames", s->noteCount, s->frames);
    return s->log ? 0 : -1;
}

JNI(jint, KaraokeScoreLogsEnd)(JNIEnv *env, jobject thiz, jlong h) {
    Scorer *s = SCORER(h);
    if (!s || !s->log) return -1;
    logf_(s, "log ended: score %.1f", score(s, 0));
    fclose(s->log);
    s->log = NULL;
    return 0;
}

JNI(jint, KaraokeScoreRestart)(JNIEnv *env, jobject thiz, jlong h) {
    Scorer *s = SCORER(h);
    if (!s) return -1;
    restart(s);
    logf_(s, "restart");
    return 0;
}

JNI(void, KaraokeScoreUnint)(JNIEnv *env, jobject thiz, jlong h) {
    Scorer *s = SCORER(h);
    if (!s) return;
    if (s->log) fclose(s->log);
    free(s->notes);
    free(s->window);
    free(s->pending);
    free(s);
}

/* Feeds len bytes of 16-bit little-endian PCM; returns the number of whole frames analysed. */
JNI(jint, audioProcess)(JNIEnv *env, jobject thiz, jlong h, jbyteArray audio, jint len) {
    Scorer *s = SCORER(h);
    if (!s || !s->window || !audio || len < 0 || len > (*env)->GetArrayLength(env, audio)) return -1;
    jbyte *bytes = (*env)->GetByteArrayElements(env, audio, NULL);
    int frames = 0;
    for (int i = 0; i < len;) {
        int n = s->frameBytes - s->pendingLen;
        if (n > len - i) n = len - i;
        memcpy(s->pending + s->pendingLen, bytes + i, n);
        s->pendingLen += n;
        i += n;
        if (s->pendingLen == s->frameBytes) {
            analyseFrame(s, s->pending);
            s->pendingLen = 0;
            frames++;
        }
    }
    (*env)->ReleaseByteArrayElements(env, audio, bytes, JNI_ABORT);
    return frames;
}

JNI(jint, getAudioNoteValue)(JNIEnv *env, jobject thiz, jlong h) {
    Scorer *s = SCORER(h);
    return s ? s->pitch : 0;
}

JNI(jfloat, getKaraokeScore)(JNIEnv *env, jobject thiz, jlong h) {
    Scorer *s = SCORER(h);
    if (!s) return 0;
    float v = score(s, 0);
    logf_(s, "score %.1f after %ld frames", v, s->frames);
    return v;
}

/* The score of the note being sung (or the last one begun). */
JNI(jfloat, getWordKaraokeScore)(JNIEnv *env, jobject thiz, jlong h) {
    Scorer *s = SCORER(h);
    return s ? score(s, 1) : 0;
}

JNI(jint, getMidiNoteValues)(JNIEnv *env, jobject thiz, jlong h, jfloatArray values, jint bufsize) {
    Scorer *s = SCORER(h);
    if (!s || !values || bufsize < s->noteCount || (*env)->GetArrayLength(env, values) < s->noteCount) return -1;
    for (int i = 0; i < s->noteCount; i++) {
        jfloat v = (jfloat) s->notes[i].value;
        (*env)->SetFloatArrayRegion(env, values, i, 1, &v);
    }
    return s->noteCount;
}

/* Start and end of each note, in seconds: note i at [2i] and [2i+1]. */
JNI(jint, getMidiTimeLine)(JNIEnv *env, jobject thiz, jlong h, jfloatArray timeLines, jint bufsize) {
    Scorer *s = SCORER(h);
    if (!s || !timeLines || bufsize < 2 * s->noteCount || (*env)->GetArrayLength(env, timeLines) < 2 * s->noteCount)
        return -1;
    for (int i = 0; i < s->noteCount; i++) {
        jfloat v[2] = {(jfloat) s->notes[i].start, (jfloat) s->notes[i].end};
        (*env)->SetFloatArrayRegion(env, timeLines, 2 * i, 2, v);
    }
    return s->noteCount;
}

JNI(jint, getMidiNum)(JNIEnv *env, jobject thiz, jlong h) {
    Scorer *s = SCORER(h);
    return s ? s->noteCount : 0;
}

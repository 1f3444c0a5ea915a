#!/usr/bin/env python3
# Run once to make the stand-in content server's placeholder media under files/ (the results are
# committed): short plain tones for songs, clicks for the drum rhythms, solid-colour images for
# covers and scores, and tiny placeholder video and APK files.
import math, os, struct, wave, zipfile, zlib

os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), "files"))
RATE = 8000

def wav(name, samples):
    with wave.open(name, "wb") as w:
        w.setnchannels(1)
        w.setsampwidth(1)
        w.setframerate(RATE)
        w.writeframes(bytes(int(128 + 100 * s) for s in samples))

def tone(freq, secs=0.5):
    return [math.sin(2 * math.pi * freq * i / RATE) * min(1, (RATE * secs - i) / 400) for i in range(int(RATE * secs))]

def click(freq, secs=0.5):
    return [math.sin(2 * math.pi * freq * i / RATE) * math.exp(-i / 200) for i in range(int(RATE * secs))]

def png(name, w, h, rgb):
    raw = b"".join(b"\0" + bytes(rgb) * w for _ in range(h))
    chunk = lambda t, d: struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d))
    with open(name, "wb") as f:
        f.write(b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 2, 0, 0, 0))
                + chunk(b"IDAT", zlib.compress(raw, 9)) + chunk(b"IEND", b""))

def mp4(name, label):
    # an MP4 file-type box and a free box holding the label: a container placeholder, no frames
    ftyp = struct.pack(">I", 24) + b"ftypisom" + struct.pack(">I", 0x200) + b"isommp41"
    free = label.encode() + b"\0" * (1000 - len(label))
    with open(name, "wb") as f:
        f.write(ftyp + struct.pack(">I", 8 + len(free)) + b"free" + free)

wav("tone_c.wav", tone(261.63))
wav("tone_e.wav", tone(329.63))
wav("tone_g.wav", tone(392.00))
wav("beat1.wav", click(1000))
wav("beat2.wav", click(600))
png("cover.png", 32, 32, (70, 110, 200))
png("score.png", 120, 160, (250, 248, 235))
mp4("video1.mp4", "placeholder video 1")
mp4("video2.mp4", "placeholder video 2")
with zipfile.ZipFile("app.apk", "w") as z:
    z.writestr("placeholder.txt", "placeholder upgrade package\n")

#!/usr/bin/env python3
"""Makes the placeholder art and sounds once; the output is committed and nothing runs this at build
or run time. Art: one plain solid shape per PNG (backgrounds as nine-patches). Sounds: one short
plain tone per WAV, each at its own pitch. Run from the project root: python3 tools/placeholders.py"""
import math, os, struct, wave, zlib

RES = 'src/main/res'
S = 4  # supersampling


def png(path, w, h, px):
    raw = b''.join(b'\0' + bytes(c for p in px[y * w:(y + 1) * w] for c in p) for y in range(h))
    def chunk(t, d):
        return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d))
    with open(path, 'wb') as f:
        f.write(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 6, 0, 0, 0))
                + chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b''))


def inside_poly(x, y, pts):
    c = False
    for i in range(len(pts)):
        (x1, y1), (x2, y2) = pts[i], pts[i - 1]
        if (y1 > y) != (y2 > y) and x < (x2 - x1) * (y - y1) / (y2 - y1) + x1:
            c = not c
    return c


def render(w, h, test, color):
    """test(x, y) in 0..w/0..h coordinates; returns RGBA pixels with anti-aliased edges."""
    r, g, b = color
    px = []
    for y in range(h):
        for x in range(w):
            n = sum(test(x + (i + .5) / S, y + (j + .5) / S) for i in range(S) for j in range(S))
            px.append((r, g, b, 255 * n // (S * S)))
    return px


def rgb(c):
    return (c >> 16) & 255, (c >> 8) & 255, c & 255


# 96x96 shapes
def circle(cx, cy, r):
    return lambda x, y: (x - cx) ** 2 + (y - cy) ** 2 <= r * r

def ring(cx, cy, r1, r2):
    return lambda x, y: r2 * r2 <= (x - cx) ** 2 + (y - cy) ** 2 <= r1 * r1

def poly(*pts):
    return lambda x, y: inside_poly(x, y, pts)

def union(*fs):
    return lambda x, y: any(f(x, y) for f in fs)

def rect(x1, y1, x2, y2):
    return lambda x, y: x1 <= x <= x2 and y1 <= y <= y2

def bar(x1, y1, x2, y2, t):
    # a thick line segment
    dx, dy = x2 - x1, y2 - y1
    L = math.hypot(dx, dy)
    nx, ny = -dy / L * t / 2, dx / L * t / 2
    return poly((x1 + nx, y1 + ny), (x2 + nx, y2 + ny), (x2 - nx, y2 - ny), (x1 - nx, y1 - ny))

def star(cx, cy, R, r):
    return poly(*[(cx + (R if i % 2 == 0 else r) * math.sin(i * math.pi / 5),
                   cy - (R if i % 2 == 0 else r) * math.cos(i * math.pi / 5)) for i in range(10)])

def heart():
    return union(circle(33, 38, 20), circle(63, 38, 20), poly((15, 46), (81, 46), (48, 84)))

PLAY = poly((28, 16), (80, 48), (28, 80))
PAUSE = union(rect(24, 18, 40, 78), rect(56, 18, 72, 78))
CROSS = union(bar(22, 22, 74, 74, 14), bar(74, 22, 22, 74, 14))

WHITE, AMBER, RED, GREY, GREEN = 0xFFFFFF, 0xF2B233, 0xE53935, 0x9AA6C4, 0x43A047
ICONS = {
    # drawn by the code
    'ic_cb0': (ring(48, 48, 38, 30), GREY),
    'ic_cb_red': (circle(48, 48, 38), RED),
    'ic_item_folder': (poly((10, 22), (40, 22), (48, 30), (86, 30), (86, 78), (10, 78)), AMBER),
    'ic_item_folder_add': (union(rect(40, 14, 56, 82), rect(14, 40, 82, 56)), GREEN),
    'ic_ll_bot_coll': (heart(), RED),
    'ic_playerrightlist_colling': (heart(), 0xFF6E6E),
    'ic_playerrightlist_uncoll': (heart(), GREY),
    'ic_mplayer_pause': (PAUSE, WHITE),
    'icon_music_collect_no_select': (star(48, 50, 42, 17), GREY),
    'icon_music_collect_selected': (star(48, 50, 42, 17), AMBER),
    'icon_video_pause': (PAUSE, WHITE),
    'icon_video_play': (PLAY, WHITE),
    'icon_video_replay': (ring(48, 48, 36, 24), WHITE),
    'pause_selector': (PAUSE, AMBER),
    'play_selector': (PLAY, AMBER),
    # shown by layouts only
    'ic_back': (poly((62, 14), (74, 26), (52, 48), (74, 70), (62, 82), (28, 48)), WHITE),
    'ic_prev': (poly((70, 16), (70, 80), (20, 48)), WHITE),
    'ic_next': (poly((26, 16), (76, 48), (26, 80)), WHITE),
    'ic_close': (CROSS, WHITE),
    'ic_delete': (CROSS, RED),
    'ic_ok': (poly((14, 50), (26, 38), (40, 52), (72, 20), (84, 32), (40, 76)), GREEN),
    'ic_music': (union(circle(34, 68, 16), rect(44, 14, 52, 68), poly((52, 14), (78, 26), (78, 38), (52, 26))), WHITE),
}

# rounded backgrounds, as nine-patches so the corners keep their shape
BACKGROUNDS = {
    'background_around_radius': 0xF2B233,
    'background_around_radius_new': 0x7A8FBF,
    'background_around_radius_select': 0x2E8B57,
    'sh_bg_music': 0x3A4A70,
    'sh_bg_video_sel': 0x2F7F8F,
}


def nine_patch(path, color, n=36, r=9):
    def test(x, y):
        cx = min(max(x, r), n - r)
        cy = min(max(y, r), n - r)
        return (x - cx) ** 2 + (y - cy) ** 2 <= r * r
    inner = render(n, n, test, rgb(color))
    w = n + 2
    px = [(0, 0, 0, 0)] * (w * w)
    for y in range(n):
        for x in range(n):
            px[(y + 1) * w + x + 1] = inner[y * n + x]
    black = (0, 0, 0, 255)
    for i in range(r + 1, n - r + 1):
        px[i] = black                  # top: stretchable columns
        px[i * w] = black              # left: stretchable rows
    for i in range(r // 2 + 1, n - r // 2 + 1):
        px[(w - 1) * w + i] = black    # bottom: content columns
        px[i * w + w - 1] = black      # right: content rows
    png(path, w, w, px)


def tone(path, freq, ms=90, rate=22050):
    n = rate * ms // 1000
    with wave.open(path, 'wb') as f:
        f.setnchannels(1)
        f.setsampwidth(2)
        f.setframerate(rate)
        f.writeframes(b''.join(struct.pack('<h', int(26000 * math.exp(-5 * i / n)
                                                      * min(1, i / 40) * math.sin(2 * math.pi * freq * i / rate)))
                               for i in range(n)))


if __name__ == '__main__':
    d = os.path.join(RES, 'drawable-nodpi')
    os.makedirs(d, exist_ok=True)
    for name, (shape, color) in ICONS.items():
        png(os.path.join(d, name + '.png'), 96, 96, render(96, 96, shape, rgb(color)))
    for name, color in BACKGROUNDS.items():
        nine_patch(os.path.join(d, name + '.9.png'), color)
    raw = os.path.join(RES, 'raw')
    os.makedirs(raw, exist_ok=True)
    # metronome sounds: accent and weak beat of two sets, then one pitch per counted beat
    for name, freq in (('b1', 1760), ('b2', 880), ('g1', 1320), ('g2', 660)):
        tone(os.path.join(raw, name + '.wav'), freq)
    for k in range(16):
        tone(os.path.join(raw, 'c%d.wav' % (k + 1)), 523.25 * 2 ** (k / 12))

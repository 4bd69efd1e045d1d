#!/usr/bin/env python3
"""Puts android:lStar (stripped for aapt 1) back into the ColorStateListItem styleable of every R.java, and drops javadoc."""
import os, re, sys

LSTAR = 16844359  # android.R.attr.lStar in android-all 15
for dp, _, fns in os.walk(sys.argv[1]):
    for fn in fns:
        if fn != 'R.java':
            continue
        f = os.path.join(dp, fn)
        t = open(f, encoding='utf-8').read()
        t = re.sub(r'/\*\*.*?\*/\s*', '', t, flags=re.S)
        m = re.search(r'public static final int\[\] ColorStateListItem\s*=\s*\{([^}]*)\};', t)
        if m and str(LSTAR) not in m.group(1):
            ids = [int(x, 0) for x in m.group(1).replace('\n', ' ').split(',') if x.strip()]
            ids.append(LSTAR)
            ids.sort()
            pos = ids.index(LSTAR)
            t = t.replace(m.group(0), 'public static final int[] ColorStateListItem={%s};' % ', '.join('0x%08x' % i for i in ids))
            def shift(mm):
                v = int(mm.group(2))
                return 'public static final int ColorStateListItem_%s=%d;' % (mm.group(1), v + 1 if v >= pos else v)
            t = re.sub(r'public static final int ColorStateListItem_(\w+)\s*=\s*(\d+);', shift, t)
            t = t.replace('public static final int[] ColorStateListItem=',
                          'public static final int ColorStateListItem_android_lStar=%d;\n    public static final int[] ColorStateListItem=' % pos, 1)
        open(f, 'w', encoding='utf-8').write(t)

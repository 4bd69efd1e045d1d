#!/usr/bin/env python3
"""Rewrites copies of library resources (target/aar-res/*) into a form that Debian's aapt 1 (API 29) accepts."""
import os, re, shutil, sys

root = sys.argv[1]
libs = sorted(os.listdir(root))
for lib in libs:
    res = os.path.join(root, lib)
    for d in list(os.listdir(res)):
        m = re.search(r'-v(\d+)', d)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(os.path.join(res, d))
    macros = {}
    files = []
    for dp, _, fns in os.walk(res):
        for fn in fns:
            if fn.endswith('.xml'):
                files.append(os.path.join(dp, fn))
    texts = {}
    for f in files:
        t = open(f, encoding='utf-8').read()
        for name, val in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', t):
            macros[name] = val
        texts[f] = t
    for f, t in texts.items():
        o = t
        t = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', t)
        for _ in range(3):
            t = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), t)
        t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
        t = re.sub(r'\s+android:lStar="[^"]*"', '', t)
        t = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', '', t)
        t = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', t)
        t = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', t)
        if os.path.basename(os.path.dirname(f)).startswith('values'):
            def styleable(m):
                seen = set()
                def attr(a):
                    n = a.group(1)
                    if n in seen:
                        return ''
                    seen.add(n)
                    return '<attr name="%s"/>' % n if n.startswith('android:') else a.group(0)
                return re.sub(r'<attr [^>]*?name="(android:[^"]+)"[^>]*?/>', attr, m.group(0))
            t = re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', styleable, t, flags=re.S)
        else:
            t = t.replace('"@id/', '"@+id/')
        if t != o:
            open(f, 'w', encoding='utf-8').write(t)

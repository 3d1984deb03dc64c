#!/usr/bin/env python3
"""Rewrites an unpacked aar's res/ so that Debian's aapt 1 (framework-res of API 29) accepts it.

aapt2-only constructs and API > 29 resources in AndroidX / Material res:
  - <macro name="m">value</macro> with @macro/m references: the references get the value, the macros go
  - <id name="x"/> shorthand: <item type="id" name="x"/>
  - qualifier dirs for API 30 and up (-v30, -v31, -v34 ...): dropped (the framework this aapt knows is API 29)
  - <attr name="android:x" format="..."/> inside <declare-styleable>: format dropped ("already been defined")
  - framework attrs newer than API 29 (android:lStar) in <declare-styleable>: dropped; the script re-adds
    their R.styleable fields
  - @macro/m in the other res files too
  - layouts that use "@id/x" before any "@+id/x" declares it: "@+id/x"
  - a fraction in <dimen> ("30%"): <item type="dimen" format="fraction">
  - translations (values-<language>...): dropped, the app is built for its default locale
usage: fix-aar-res.py RES_DIR [NEWER_ANDROID_ATTR ...]
"""
import os, re, shutil, sys

res, newer = sys.argv[1], sys.argv[2:]
for d in os.listdir(res):
    q = d.split('-')[1:]
    api = [int(x[1:]) for x in q if re.fullmatch(r'v\d+', x)]
    locale = d.startswith('values-') and q and re.fullmatch(r'[a-z]{2,3}|b\+.*', q[0]) and q[0] not in ('land', 'port', 'night', 'large', 'small', 'ldrtl', 'sw600dp')
    if (api and api[0] >= 30) or locale:
        shutil.rmtree(os.path.join(res, d))

macros = {}
values = []
for d in os.listdir(res):
    if d.startswith('values'):
        for f in os.listdir(os.path.join(res, d)):
            if f.endswith('.xml'):
                p = os.path.join(res, d, f)
                values.append(p)
                for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(p, encoding='utf-8').read()):
                    macros[m.group(1)] = m.group(2)
for p in values:
    s = open(p, encoding='utf-8').read()
    o = s
    s = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', s)
    s = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), s)
    s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
    s = re.sub(r'<attr format="[^"]*" name="(android:[A-Za-z]+)"', r'<attr name="\1"', s)
    s = re.sub(r'(<attr name="android:[A-Za-z]+")\s+format="[^"]*"', r'\1', s)
    s = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item type="dimen" name="\1" format="fraction">\2</item>', s)
    for a in newer:
        s = re.sub(r'\s*<attr name="android:%s"\s*/>' % a, '', s)
    if s != o:
        open(p, 'w', encoding='utf-8').write(s)
for d in os.listdir(res):
    if not d.startswith('values'):
        for f in os.listdir(os.path.join(res, d)):
            p = os.path.join(res, d, f)
            if not f.endswith('.xml'):
                continue
            s = open(p, encoding='utf-8').read()
            n = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), s)
            if d.startswith('layout'):
                n = n.replace('"@id/', '"@+id/')
            if n != s:
                open(p, 'w', encoding='utf-8').write(n)

"""Rewrites a copy of a library's res folder into what Debian's aapt (v1) reads:
<id name=…> as <item type="id" …>, no format= on android: attributes, forward "@id/" in layouts
as "@+id/", a fraction <dimen> as an <item>, no lStar (API 31), each <macro> (aapt2 only) put in place of the @macro/ references to it, and no folder
for API 30 and later, whose attributes the framework that aapt links against (API 29) lacks."""
import os, re, shutil, sys

root = sys.argv[1]
for d in os.listdir(root):
    m = re.search(r'-v(\d+)$', d)
    if m and int(m.group(1)) >= 30:
        shutil.rmtree(os.path.join(root, d))
files = [os.path.join(d, f) for d, _, fs in os.walk(root) for f in fs if f.endswith('.xml')]
texts = {f: open(f, encoding='utf-8').read() for f in files}

macros = {}
for text in texts.values():
    for name, value in re.findall(r'<macro name="([^"]*)">([^<]*)</macro>', text):
        macros[name] = value.strip()

def expand(value, depth=0):
    m = re.fullmatch(r'@macro/(\S+)', value)
    return expand(macros[m.group(1)], depth + 1) if m and depth < 10 else value

for f, text in texts.items():
    new = re.sub(r'\s*<macro name="[^"]*">[^<]*</macro>', '', text)
    new = re.sub(r'@macro/([\w.]+)', lambda m: expand('@macro/' + m.group(1)), new)
    new = re.sub(r'<id name="([^"]*)"\s*(/>|></id>)', r'<item type="id" name="\1"/>', new)
    new = re.sub(r'<attr ([^>]*?)\s*format="[^"]*"([^>]*name="android:[^"]*")', r'<attr \1\2', new)
    new = re.sub(r'(<attr name="android:[^"]*")\s*format="[^"]*"', r'\1', new)
    new = re.sub(r'\s(android|app):lStar="[^"]*"', '', new)
    new = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', new)
    new = re.sub(r'<dimen name="([^"]*)">([\d.]+%)</dimen>', r'<item type="dimen" name="\1" format="fraction">\2</item>', new)
    if os.sep + 'layout' in f:
        new = new.replace('"@id/', '"@+id/')
    if new != text:
        open(f, 'w', encoding='utf-8').write(new)

#!/usr/bin/env bash
# Run by Maven in generate-sources: puts the AARs' classes on the class path, compiles the app's
# and the libraries' resources with Debian's aapt (aapt1) and tells Robolectric where they are.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t="$base/target"
fw=/usr/share/android-framework-res/framework-res.apk
[ -f "$fw" ] || { echo "needs Debian's aapt and android-framework-res (see README)" >&2; exit 1; }
rm -rf "$t/libres" "$t/generated-sources/r" "$t/pinned"
mkdir -p "$t/classes" "$t/libres" "$t/generated-sources/r" "$t/pinned/values" "$t/test-classes/com/android/tools"

# Each AAR: classes.jar into target/classes, res/ into a copy fixed up for aapt1.
pkgs=()
for aar in "$t"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  work="$t/libres/$name"
  mkdir -p "$work"
  (cd "$work" && unzip -qo "$aar" classes.jar AndroidManifest.xml 'res/*' 2>/dev/null || true)
  [ -f "$work/classes.jar" ] && (cd "$t/classes" && unzip -qo "$work/classes.jar" -x 'META-INF/*')
  [ -d "$work/res" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$work/AndroidManifest.xml" | head -1)
  pkgs+=("$pkg")
  rm -rf "$work"/res/*-v3[0-9]* "$work"/res/*-v[4-9][0-9]*
  find "$work/res" -name '*.xml' -path '*/values*' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr [^>]*name="android:[^"]*")\s+format="[^"]*"#\1#g' \
    -e 's#(<attr )format="[^"]*"\s+(name="android:[^"]*")#\1\2#g' \
    -e 's#<attr name="android:lStar"\s*/>#<attr name="android_lStar" format="float"/>#g' \
    -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g'
  find "$work/res" -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r sed -i 's#"@id/#"@+id/#g'
done

# The committed R classes keep their ids: pin every resource that is defined to its id there.
python3 - "$base" "$t/pinned/values/public.xml" "$t"/libres/*/res <<'EOF'
import os, re, sys
base, out, libs = sys.argv[1], sys.argv[2], sys.argv[3:]
dirs = [os.path.join(base, 'src/main/res')] + libs
defined = {}
for d in dirs:
    for sub in (os.listdir(d) if os.path.isdir(d) else []):
        kind = sub.split('-')[0]
        for f in os.listdir(os.path.join(d, sub)):
            text = open(os.path.join(d, sub, f), encoding='utf-8', errors='replace').read() if f.endswith('.xml') else ''
            if kind != 'values':
                defined[(kind, f.split('.')[0])] = f.split('.')[0]
            for m in re.finditer(r'<(string-array|integer-array|string|color|dimen|style|array|item)\b([^>]*)>', text):
                attrs = dict(re.findall(r'(\w+)="([^"]*)"', m.group(2)))
                if 'name' not in attrs or (m.group(1) == 'item' and 'type' not in attrs):
                    continue
                kind2 = attrs.get('type') or {'string-array': 'array', 'integer-array': 'array'}.get(m.group(1), m.group(1))
                defined[(kind2, attrs['name'].replace('.', '_'))] = attrs['name']
            for m in re.finditer(r'"@\+id/([\w.]+)"|<(?:enum|flag) name="(\w+)"', text):
                defined[('id', m.group(1) or m.group(2))] = m.group(1) or m.group(2)
lines, ids = [], []
for src in ('src/main/java/com/sollanix/pazx/clockin/R.java', 'src/main/java/androidx/cardview/R.java'):
    kind = None
    for line in open(os.path.join(base, src)):
        m = re.match(r'\s*public static final class (\w+)', line)
        if m:
            kind = m.group(1)
        m = re.match(r'\s*public static int (\w+) = (0x[0-9a-f]+|\d+);', line)
        if m and kind not in ('attr', 'styleable') and (kind, m.group(1)) in defined:
            name = defined[(kind, m.group(1))]
            if kind == 'id':
                ids.append('  <item type="id" name="%s"/>' % name)
            lines.append('  <public type="%s" name="%s" id="0x%08x"/>' % (kind, name, int(m.group(2), 0)))
open(out, 'w').write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n%s\n</resources>\n' % '\n'.join(ids + lines))
EOF

libdirs=()
for d in "$t"/libres/*/res; do libdirs+=(-S "$d"); done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" -S "$t/pinned" "${libdirs[@]}" "${assets[@]}" -I "$fw" \
  -J "$t/generated-sources/r" -F "$t/clockin.ap_" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
# aapt's own R classes of the app and of cardview must agree with the committed ones, then go.
python3 - "$base/src/main/java" "$t/generated-sources/r" <<'EOF'
import re, sys
def ids(path):
    out, kind = {}, None
    for line in open(path):
        m = re.match(r'\s*public static (?:final )?class (\w+)', line)
        kind = m.group(1) if m else kind
        m = re.match(r'\s*public static (?:final )?int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);', line)
        if m and kind not in ('attr', 'styleable'):
            out[(kind, m.group(1))] = int(m.group(2), 0)
    return out
for rel in ('com/sollanix/pazx/clockin/R.java', 'androidx/cardview/R.java'):
    given, made = ids(sys.argv[1] + '/' + rel), ids(sys.argv[2] + '/' + rel)
    bad = ['%s.%s' % k for k in given if k in made and made[k] != given[k]]
    if bad:
        sys.exit('resource ids differ from %s: %s' % (rel, ', '.join(bad)))
EOF
rm -f "$t/generated-sources/r/com/sollanix/pazx/clockin/R.java" "$t/generated-sources/r/androidx/cardview/R.java"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$t/clockin.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.sollanix.pazx.clockin
EOF

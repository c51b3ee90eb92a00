#!/usr/bin/env python3
"""Build helper, run by Maven at generate-sources (see pom.xml).

1. Unpacks the AAR libraries that maven-dependency-plugin copied into <build>/aars: their classes go to
   <build>/classes (Maven leaves AARs off the class path; old support-library names are mapped to AndroidX), their res/ to <build>/aar-res/<name> with the
   few changes Debian's aapt v1 needs.
2. Copies the sources that compile (all of src/main/java and stubs/src/main/java but the files listed in
   build/excluded.txt and in the optional wip lists) to <build>/src, so the Kotlin and Java compilers see one tree.
3. Runs aapt on src/main/res plus the libraries' res: R.java for the app package, the resources apk and the
   test_config.properties that Robolectric reads; then writes R.java for the other R packages the code uses.
4. Generates the view binding classes that the code imports and that have no hand-written class in the
   build (one listed in build/excluded.txt does not count), from their layouts (as the Android Gradle plugin does).
"""
import argparse, glob, os, re, shutil, struct, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
APP_PACKAGE = 'com.tortador.c66app'
# R packages of the project's own code that share the app's one resource set.
OWN_R_PACKAGES = ['com.tortador.sdklib', 'com.example.hl_ui', 'org.chiyou.hi.libary']
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
SOURCE_ROOTS = ['src/main/java', 'stubs/src/main/java']


def read_list(path):
    if not os.path.isfile(path):
        return set()
    with open(path) as f:
        return {l.strip() for l in f if l.strip() and not l.startswith('#')}


# Longest names first so that a prefix (e.g. ...AppBarLayout) never shadows a longer one.
MAP = sorted({
    b'android/support/annotation/': b'androidx/annotation/',
    b'android/support/v4/view/NestedScrollingChildHelper': b'androidx/core/view/NestedScrollingChildHelper',
    b'android/support/v4/view/NestedScrollingChild': b'androidx/core/view/NestedScrollingChild',
    b'android/support/v4/view/NestedScrollingParentHelper': b'androidx/core/view/NestedScrollingParentHelper',
    b'android/support/v4/view/NestedScrollingParent': b'androidx/core/view/NestedScrollingParent',
    b'android/support/v4/view/ScrollingView': b'androidx/core/view/ScrollingView',
    b'android/support/v4/view/ViewCompat': b'androidx/core/view/ViewCompat',
    b'android/support/v4/view/ViewPager': b'androidx/viewpager/widget/ViewPager',
    b'android/support/v4/view/PagerAdapter': b'androidx/viewpager/widget/PagerAdapter',
    b'android/support/v4/util/SparseArrayCompat': b'androidx/collection/SparseArrayCompat',
    b'android/support/v4/content/ContextCompat': b'androidx/core/content/ContextCompat',
    b'android/support/v4/widget/NestedScrollView': b'androidx/core/widget/NestedScrollView',
    b'android/support/v7/widget/RecyclerView': b'androidx/recyclerview/widget/RecyclerView',
    b'android/support/design/widget/AppBarLayout': b'com/google/android/material/appbar/AppBarLayout',
    b'android/support/design/widget/CoordinatorLayout': b'androidx/coordinatorlayout/widget/CoordinatorLayout',
}.items(), key=lambda kv: -len(kv[0]))

# Sizes of the constant pool entries other than Utf8 (tag -> bytes after the tag).
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4,
         19: 2, 20: 2}


def rename(text):
    for old, new in MAP:
        if old in text:
            text = text.replace(old, new)
    return text


def jetify(data):
    """Rewrites old support-library class names to their AndroidX names in a class file's constant pool
    (a minimal jetifier: io.github.scwang90's refresh layout and material-calendarview are built against
    android.support). Each Utf8 entry that names a mapped class is rewritten with its new length; the rest
    is copied."""
    if data[:4] != b'\xca\xfe\xba\xbe':
        return data
    count = struct.unpack('>H', data[8:10])[0]
    out, pos, changed, i = [data[:10]], 10, False, 1
    while i < count:
        tag = data[pos]
        if tag == 1:
            length = struct.unpack('>H', data[pos + 1:pos + 3])[0]
            text = data[pos + 3:pos + 3 + length]
            new = rename(text) if b'android/support/' in text else text
            changed |= new != text
            out.append(b'\x01' + struct.pack('>H', len(new)) + new)
            pos += 3 + length
        else:
            size = SIZES[tag]
            out.append(data[pos:pos + 1 + size])
            pos += 1 + size
            if tag in (5, 6):  # long and double take two slots
                i += 1
        i += 1
    if not changed:
        return data
    out.append(data[pos:])
    return b''.join(out)


def copy_sources(build, wip_dir):
    excluded = read_list(os.path.join(ROOT, 'build/excluded.txt'))
    if wip_dir:
        for p in glob.glob(os.path.join(wip_dir, '*.txt')):
            excluded |= read_list(p)
    out = os.path.join(build, 'src')
    shutil.rmtree(out, ignore_errors=True)
    for root in SOURCE_ROOTS:
        base = os.path.join(ROOT, root)
        for dirpath, _, files in os.walk(base):
            for name in files:
                if not name.endswith(('.kt', '.java')):
                    continue
                src = os.path.join(dirpath, name)
                rel = os.path.relpath(src, ROOT)
                if rel in excluded or any(rel.startswith(d) for d in excluded if d.endswith('/')):
                    continue
                dst = os.path.join(out, os.path.relpath(src, base))
                if os.path.exists(dst):
                    sys.exit('prepare: %s stands in two source roots' % rel)
                os.makedirs(os.path.dirname(dst), exist_ok=True)
                shutil.copy2(src, dst)


def fix_values(text):
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<attr [^>]*name="android:[^>]*>', lambda m: re.sub(r'\s+format="[^"]*"', '', m.group(0)), text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="fraction">\2</item>', text)
    text = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', text)
    text = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', '', text)
    return text


def api_level(dirname):
    m = re.search(r'-v(\d+)', dirname)
    return int(m.group(1)) if m else 0


def unpack_aars(build):
    aars = sorted(glob.glob(os.path.join(build, 'aars', '*.aar')))
    classes = os.path.join(build, 'classes')
    res_root = os.path.join(build, 'aar-res')
    libs = []
    for aar in aars:
        name = os.path.basename(aar)[:-4]
        res_dir = os.path.join(res_root, name)
        stamp = os.path.join(res_root, name + '.done')
        with zipfile.ZipFile(aar) as z:
            manifest = z.read('AndroidManifest.xml').decode('utf-8', 'replace')
            package = re.search(r'package="([^"]+)"', manifest).group(1)
            rtxt = z.read('R.txt').decode() if 'R.txt' in z.namelist() else ''
            if not os.path.exists(stamp):
                os.makedirs(classes, exist_ok=True)
                for entry in z.namelist():
                    if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                        jar = os.path.join(build, 'aar-jars', name + '-' + os.path.basename(entry))
                        os.makedirs(os.path.dirname(jar), exist_ok=True)
                        with open(jar, 'wb') as f:
                            f.write(z.read(entry))
                        with zipfile.ZipFile(jar) as j:
                            for member in j.namelist():
                                if member.endswith('.class') and not member.startswith('META-INF/'):
                                    data = j.read(member)
                                    target = os.path.join(classes, member)
                                    os.makedirs(os.path.dirname(target), exist_ok=True)
                                    with open(target, 'wb') as f:
                                        f.write(jetify(data) if b'android/support/' in data else data)
                                elif member.startswith('META-INF/') and member.endswith('.kotlin_module'):
                                    j.extract(member, classes)
                shutil.rmtree(res_dir, ignore_errors=True)
                macros, fractions = {}, set()
                for entry in z.namelist():
                    if entry.startswith('res/values') and entry.endswith('.xml'):
                        values = z.read(entry).decode('utf-8')
                        macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', values))
                        fractions.update(re.findall(r'<dimen name="([^"]+)">[^<]*%</dimen>', values))
                for entry in z.namelist():
                    if not entry.startswith('res/') or entry.endswith('/'):
                        continue
                    folder = entry.split('/')[1]
                    if api_level(folder) >= 30:
                        continue
                    target = os.path.join(res_dir, entry[4:])
                    os.makedirs(os.path.dirname(target), exist_ok=True)
                    data = z.read(entry)
                    if entry.endswith('.xml'):
                        text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], data.decode('utf-8'))
                        text = re.sub(r'@dimen/([A-Za-z0-9_.]+)', lambda m: ('@fraction/' if m.group(1) in fractions else '@dimen/') + m.group(1), text)
                        if folder.startswith('values'):
                            text = fix_values(text)
                        else:
                            text = text.replace('"@id/', '"@+id/')
                        text = re.sub(r'\s+android:lStar="[^"]*"', '', text)
                        data = text.encode('utf-8')
                    with open(target, 'wb') as f:
                        f.write(data)
                open(stamp, 'w').close()
        libs.append((name, package, rtxt, res_dir))
    unify_attr_formats([d for _, _, _, d in libs])
    return libs


ATTR = re.compile(r'<attr\b[^>]*>')


def unify_attr_formats(res_dirs):
    """Two libraries may declare one attr with other formats (aapt v1 refuses): give each the union."""
    files = [f for d in res_dirs for f in glob.glob(os.path.join(d, 'values*', '*.xml'))]
    formats = {}
    for f in files + glob.glob(os.path.join(ROOT, 'src/main/res/values*/*.xml')):
        for tag in ATTR.findall(open(f, encoding='utf-8').read()):
            name, fmt = re.search(r'name="([^"]+)"', tag), re.search(r'format="([^"]+)"', tag)
            if name and fmt:
                formats.setdefault(name.group(1), set()).update(fmt.group(1).split('|'))
    clash = {n: '|'.join(sorted(f)) for n, f in formats.items() if len(f) > 1}

    def fix(m):
        tag = m.group(0)
        name = re.search(r'name="([^"]+)"', tag)
        if name and name.group(1) in clash and 'format="' in tag:
            tag = re.sub(r'format="[^"]+"', 'format="%s"' % clash[name.group(1)], tag)
        return tag
    for f in files:
        text = open(f, encoding='utf-8').read()
        fixed = ATTR.sub(fix, text)
        if fixed != text:
            open(f, 'w', encoding='utf-8').write(fixed)


def parse_rtxt(text):
    entries = {}
    for line in text.splitlines():
        parts = line.split(' ', 3)
        if len(parts) == 4:
            entries[(parts[1], parts[2])] = (parts[0], parts[3])
    return entries


def write_r(gen, package, entries, final):
    body = ['package %s;' % package, '', 'public final class R {']
    by_type = {}
    for (rtype, name), (jtype, value) in sorted(entries.items()):
        by_type.setdefault(rtype, []).append((name, jtype, value))
    mod = 'public static final ' if final else 'public static '
    for rtype, items in sorted(by_type.items()):
        body.append('  public static final class %s {' % rtype)
        for name, jtype, value in items:
            if jtype == 'int[]':
                value = 'new int[] ' + value
            body.append('    %s%s %s = %s;' % (mod, jtype, name, value))
        body.append('  }')
    body.append('}')
    path = os.path.join(gen, *package.split('.'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w') as f:
        f.write('\n'.join(body) + '\n')


def run_aapt(build, libs):
    gen = os.path.join(build, 'gen')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    symbols = os.path.join(build, 'symbols')
    os.makedirs(symbols, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-crunch', '--no-version-vectors',
           '-M', os.path.join(ROOT, 'src/main/AndroidManifest.xml'), '-I', FRAMEWORK,
           '-S', os.path.join(ROOT, 'src/main/res')]
    for _, _, _, res_dir in libs:
        if os.path.isdir(res_dir):
            cmd += ['-S', res_dir]
    if os.path.isdir(os.path.join(ROOT, 'src/main/assets')):
        cmd += ['-A', os.path.join(ROOT, 'src/main/assets')]
    cmd += ['-J', gen, '--output-text-symbols', symbols, '-F', os.path.join(build, 'resources.ap_')]
    subprocess.run(cmd, check=True)
    app = parse_rtxt(open(os.path.join(symbols, 'R.txt')).read())
    # androidx.core reads android:lStar (0x01010647), which Debian's framework-res predates: add it back.
    if ('styleable', 'ColorStateListItem') in app:
        jtype, value = app[('styleable', 'ColorStateListItem')]
        ids = [v.strip() for v in value.strip('{} ').split(',') if v.strip()]
        merged = sorted(ids + ['0x01010647'], key=lambda v: int(v, 16))
        app[('styleable', 'ColorStateListItem')] = (jtype, '{ %s }' % ', '.join(merged))
        for (rtype, name), (t, index) in list(app.items()):
            if rtype == 'styleable' and name.startswith('ColorStateListItem_'):
                app[(rtype, name)] = (t, str(merged.index(ids[int(index)])))
        app[('styleable', 'ColorStateListItem_android_lStar')] = ('int', str(merged.index('0x01010647')))
    app_r = open(os.path.join(gen, *APP_PACKAGE.split('.'), 'R.java')).read()
    for package in OWN_R_PACKAGES:
        path = os.path.join(gen, *package.split('.'), 'R.java')
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, 'w') as f:
            f.write(app_r.replace('package %s;' % APP_PACKAGE, 'package %s;' % package, 1))
    done = {APP_PACKAGE, *OWN_R_PACKAGES}
    for _, package, rtxt, _ in libs:
        if package in done:
            continue
        done.add(package)
        wanted = parse_rtxt(rtxt)
        entries = {k: app[k] for k in wanted if k in app}
        if ('styleable', 'ColorStateListItem_android_lStar') in app and ('styleable', 'ColorStateListItem') in wanted:
            entries[('styleable', 'ColorStateListItem_android_lStar')] = app[('styleable', 'ColorStateListItem_android_lStar')]
        write_r(gen, package, entries, final=False)
    config_dir = os.path.join(build, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(config_dir, exist_ok=True)
    with open(os.path.join(config_dir, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\n' % os.path.join(ROOT, 'src/main/AndroidManifest.xml'))
        f.write('android_resource_apk=%s\n' % os.path.join(build, 'resources.ap_'))
        f.write('android_custom_package=%s\n' % APP_PACKAGE)


# --- view bindings -------------------------------------------------------------------------------
# Like the Android Gradle plugin's view binding: a <Name>Binding class for each layout that the code
# imports a binding of and that has no hand-written class, generated from the layout's views with ids.
# Hand-written classes are looked for among the copied sources, so only those that are built count.
VIEW_PACKAGES = {'View': 'android.view', 'ViewStub': 'android.view', 'SurfaceView': 'android.view',
                 'TextureView': 'android.view', 'WebView': 'android.webkit'}
ANDROID_NS = '{http://schemas.android.com/apk/res/android}'


def binding_name(layout):
    return ''.join(p[:1].upper() + p[1:] for p in layout.split('_')) + 'Binding'


def field_name(view_id):
    parts = view_id.split('_')
    return parts[0] + ''.join(p[:1].upper() + p[1:] for p in parts[1:])


def view_class(tag):
    if '.' in tag:
        return tag
    return '%s.%s' % (VIEW_PACKAGES.get(tag, 'android.widget'), tag)


def layout_views(path):
    import xml.etree.ElementTree as ET
    root = ET.parse(path).getroot()
    views, seen = [], set()
    for el in root.iter():
        view_id = el.get(ANDROID_NS + 'id', '')
        if not view_id.startswith('@+id/') and not view_id.startswith('@id/'):
            continue
        name = view_id.split('/', 1)[1]
        if name in seen:
            continue
        seen.add(name)
        if el.tag == 'include':
            views.append((name, None, el.get('layout').split('/', 1)[1], el is root))
        else:
            views.append((name, view_class(el.tag), None, el is root))
    return view_class(root.tag), views


def generate_binding(gen, package, layout, res_layouts, wanted):
    name = binding_name(layout)
    root_type, views = layout_views(res_layouts[layout])
    fields = []
    for view_id, cls, included, is_root in views:
        if included:
            wanted.add((package, binding_name(included)))
            fields.append((field_name(view_id), binding_name(included), view_id, included, is_root))
        else:
            fields.append((field_name(view_id), cls, view_id, None, is_root))
    out = ['package %s;' % package, '', 'import android.view.LayoutInflater;', 'import android.view.View;',
           'import android.view.ViewGroup;', 'import androidx.annotation.NonNull;',
           'import androidx.annotation.Nullable;', 'import androidx.viewbinding.ViewBinding;',
           'import com.tortador.c66app.R;', '',
           '/** Holds the views of %s; generated by build/prepare.py. */' % layout,
           'public final class %s implements ViewBinding {' % name,
           '  @NonNull', '  private final %s rootView;' % root_type]
    for fname, ftype, _, _, _ in fields:
        out += ['', '  @NonNull', '  public final %s %s;' % (ftype, fname)]
    params = ', '.join(['@NonNull %s rootView' % root_type] + ['@NonNull %s %s' % (t, f) for f, t, _, _, _ in fields])
    out += ['', '  private %s(%s) {' % (name, params), '    this.rootView = rootView;']
    out += ['    this.%s = %s;' % (f, f) for f, _, _, _, _ in fields]
    out += ['  }', '', '  @Override', '  @NonNull', '  public %s getRoot() {' % root_type, '    return rootView;', '  }',
            '', '  @NonNull', '  public static %s inflate(@NonNull LayoutInflater inflater) {' % name,
            '    return inflate(inflater, null, false);', '  }', '',
            '  @NonNull',
            '  public static %s inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {' % name,
            '    View root = inflater.inflate(R.layout.%s, parent, false);' % layout,
            '    if (attachToParent) {', '      parent.addView(root);', '    }', '    return bind(root);', '  }', '',
            '  @NonNull', '  public static %s bind(@NonNull View rootView) {' % name]
    if all(is_root for _, _, _, _, is_root in fields):
        out += ['    return new %s(%s);' % (name, ', '.join(['(%s) rootView' % root_type] + ['(%s) rootView' % t for _, t, _, _, _ in fields])),
                '  }', '}']
        return write_java(gen, package, name, out)
    out += ['    int id;', '    missingId: {']
    args = []
    for fname, ftype, view_id, included, is_root in fields:
        if is_root:
            out += ['      %s %s = (%s) rootView;' % (ftype, fname, ftype)]
        else:
            out += ['      id = R.id.%s;' % view_id, '      View %sView = rootView.findViewById(id);' % fname,
                    '      if (%sView == null) {' % fname, '        break missingId;', '      }']
            if included:
                out += ['      %s %s = %s.bind(%sView);' % (ftype, fname, ftype, fname)]
            else:
                out += ['      %s %s = (%s) %sView;' % (ftype, fname, ftype, fname)]
        args.append(fname)
    out += ['      return new %s(%s);' % (name, ', '.join(['(%s) rootView' % root_type] + args)), '    }',
            '    String missingId = rootView.getResources().getResourceName(id);',
            '    throw new NullPointerException("Missing required view with ID: ".concat(missingId));', '  }', '}']
    write_java(gen, package, name, out)


def write_java(gen, package, name, lines):
    path = os.path.join(gen, *package.split('.'), name + '.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w') as f:
        f.write('\n'.join(lines) + '\n')


def generate_bindings(build):
    src, gen = os.path.join(build, 'src'), os.path.join(build, 'gen')
    res_layouts = {os.path.basename(p)[:-4]: p for p in glob.glob(os.path.join(ROOT, 'src/main/res/layout/*.xml'))}
    by_binding = {binding_name(l): l for l in res_layouts}
    existing, wanted = set(), set()
    for dirpath, _, files in os.walk(src):
        package = os.path.relpath(dirpath, src).replace(os.sep, '.')
        for name in files:
            text = open(os.path.join(dirpath, name), encoding='utf-8', errors='replace').read()
            if name.endswith('Binding.java') or name.endswith('Binding.kt'):
                existing.add((package, name.rsplit('.', 1)[0]))
            for pkg, cls in re.findall(r'\b([\w.]+\.databinding)\.(\w+Binding)\b', text):
                wanted.add((pkg, cls))
            if package.endswith('.databinding'):
                for cls in re.findall(r'\b([A-Z]\w*Binding)\b', text):
                    wanted.add((package, cls))
    done = set()
    while wanted - done - existing:
        for package, cls in sorted(wanted - done - existing):
            done.add((package, cls))
            if cls in by_binding:
                generate_binding(gen, package, by_binding[cls], res_layouts, wanted)


def main():
    parser = argparse.ArgumentParser()
    parser.add_argument('--build-dir', required=True)
    parser.add_argument('--wip', default='')
    args = parser.parse_args()
    build = os.path.abspath(args.build_dir)
    libs = unpack_aars(build)
    copy_sources(build, args.wip if args.wip and os.path.isdir(args.wip) else '')
    run_aapt(build, libs)
    generate_bindings(build)


main()

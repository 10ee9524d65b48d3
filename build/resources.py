#!/usr/bin/env python3
"""Android resource step of the Maven build (run in generate-sources by exec-maven-plugin).

1. Puts each AAR's classes.jar (and libs/*.jar) on the class path: extracted into target/classes, test-only AARs
   (those Maven copied to target/aars-test alone) into target/test-classes.
2. Copies each AAR's res/ to target/aar-res/<aar>, rewritten where Debian's aapt 10 (API 29 framework) can't read it.
3. Runs aapt over the app's res and the AARs' res: R.java for com.example.techcar, R.txt, resources.ap_.
4. Writes each AAR package's R.java from that AAR's own R.txt with the app's final ids.
5. Writes com/android/tools/test_config.properties for Robolectric's binary resource mode.
Usage: resources.py <project dir>
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else '.')
T = os.path.join(ROOT, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PKG = 'com.example.techcar'
LANG_DIR = re.compile(r'^[a-z]+-([a-z]{2,3}|b\+.*)(-|$)')


def framework_attrs():
    out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r'android:attr/(\w+):', out))


def unpack_classes(aar, dest):
    with zipfile.ZipFile(aar) as z:
        jars = [n for n in z.namelist() if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar'))]
        for name in jars:
            with zipfile.ZipFile(z.open(name)) as j:
                for entry in j.namelist():
                    if not entry.endswith('/') and not re.match(r'META-INF/(MANIFEST\.MF|.*\.(SF|RSA|DSA))$', entry):
                        j.extract(entry, dest)


def rewrite_values(text, macros, known):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)">[^<]*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', text)
    text = re.sub(r'@macro/(\w+)', lambda m: macros[m.group(1)], text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" name="\1">\2</item>', text)
    text = text.replace('name="android:lStar"', 'name="android_lStar"')
    text = re.sub(r'<attr format="[^"]*" (name="android:\w+")', r'<attr \1', text)
    text = re.sub(r'(<attr name="android:\w+") format="[^"]*"', r'\1', text)
    # style items and styleable attributes naming framework attributes that API 29 lacks
    text = re.sub(r'\s*<item name="android:(\w+)"[^>]*>[^<]*</item>',
                  lambda m: m.group(0) if m.group(1) in known else '', text)
    text = re.sub(r'\s*<attr name="android:(\w+)"[^>]*/>',
                  lambda m: m.group(0) if m.group(1) in known else '', text)
    return text


def rewrite_xml(text, macros, known):
    text = re.sub(r'@macro/(\w+)', lambda m: macros[m.group(1)], text)
    text = re.sub(r'@id/', '@+id/', text)
    return re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: m.group(0) if m.group(1) in known else '', text)


def copy_res(aar, dest, known):
    with zipfile.ZipFile(aar) as z:
        names = [n for n in z.namelist() if n.startswith('res/') and not n.endswith('/')]
        if not names:
            return False
        macros = {}
        for n in names:
            if n.startswith('res/values') and n.endswith('.xml'):
                for k, v in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', z.read(n).decode('utf-8')):
                    macros[k] = v
        for n in names:
            folder = n.split('/')[1]
            v = re.search(r'-v(\d+)$', folder)
            if (v and int(v.group(1)) > 29) or LANG_DIR.match(folder):
                continue
            data = z.read(n)
            if n.endswith('.xml'):
                text = data.decode('utf-8')
                if folder.startswith('values'):
                    text = rewrite_values(text, macros, known)
                else:
                    text = rewrite_xml(text, macros, known)
                data = text.encode('utf-8')
            path = os.path.join(dest, n[4:])
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, 'wb') as f:
                f.write(data)
    return True


def aar_package(aar):
    with zipfile.ZipFile(aar) as z:
        return re.search(r'package="([^"]+)"', z.read('AndroidManifest.xml').decode('utf-8')).group(1)


def read_symbols(text):
    table = {}
    for line in text.splitlines():
        parts = line.split(' ', 3)
        if len(parts) == 4:
            table[(parts[1], parts[2])] = (parts[0], parts[3])
    return table


def write_r(package, symbols, final, gen):
    classes = {}
    for (rtype, name), (jtype, _) in symbols.items():
        value = final.get((rtype, name), (jtype, '{ }' if jtype == 'int[]' else '0'))[1]
        classes.setdefault(rtype, []).append(f'    public static {jtype} {name} = {value};')
    body = ''.join(f'  public static final class {t} {{\n' + '\n'.join(sorted(v)) + '\n  }\n'
                   for t, v in sorted(classes.items()))
    path = os.path.join(gen, *package.split('.'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w') as f:
        f.write(f'package {package};\n\npublic final class R {{\n{body}}}\n')


def main():
    aars = os.path.join(T, 'aars')
    test_only = set(os.listdir(os.path.join(T, 'aars-test'))) - set(os.listdir(aars))
    known = framework_attrs()
    res_root = os.path.join(T, 'aar-res')
    stamp = os.path.join(res_root, '.done')
    fresh = not os.path.exists(stamp)
    res_dirs, packages = [], {}
    for name in sorted(os.listdir(aars)) + sorted(test_only):
        aar = os.path.join(aars if name not in test_only else os.path.join(T, 'aars-test'), name)
        dest = os.path.join(res_root, name[:-4])
        if fresh:
            unpack_classes(aar, os.path.join(T, 'test-classes' if name in test_only else 'classes'))
            if name not in test_only:
                copy_res(aar, dest, known)
        if name not in test_only:
            with zipfile.ZipFile(aar) as z:
                if 'R.txt' in z.namelist() and z.read('R.txt').strip():
                    packages.setdefault(aar_package(aar), {}).update(read_symbols(z.read('R.txt').decode('utf-8')))
            if os.path.isdir(dest):
                res_dirs.append(dest)
    compat = os.path.join(res_root, '_compat', 'values')
    if fresh:
        # the app attribute that stands for android:lStar (API 31), so R.styleable.ColorStateListItem_android_lStar stays
        os.makedirs(compat, exist_ok=True)
        with open(os.path.join(compat, 'attrs.xml'), 'w') as f:
            f.write('<resources><attr name="android_lStar" format="float"/></resources>\n')
        open(stamp, 'w').close()
    res_dirs.append(os.path.dirname(compat))
    gen = os.path.join(T, 'generated-sources', 'r')
    out = os.path.join(T, 'res-out')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    os.makedirs(out, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(ROOT, 'src/main/AndroidManifest.xml'), '-S', os.path.join(ROOT, 'src/main/res')]
    for d in res_dirs:
        cmd += ['-S', d]
    assets = os.path.join(ROOT, 'src/main/assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd += ['-I', FRAMEWORK, '-J', gen, '--output-text-symbols', out, '-F', os.path.join(out, 'resources.ap_')]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit(result.returncode)
    with open(os.path.join(out, 'R.txt')) as f:
        final = read_symbols(f.read())
    for package, symbols in packages.items():
        if package != APP_PKG:
            write_r(package, symbols, final, gen)
    config = os.path.join(T, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write(f'android_merged_manifest={ROOT}/src/main/AndroidManifest.xml\n'
                f'android_resource_apk={out}/resources.ap_\n'
                f'android_merged_assets={assets}\n'
                f'android_custom_package={APP_PKG}\n')


main()

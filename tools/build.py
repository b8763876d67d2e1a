#!/usr/bin/env python3
"""Build steps that Maven has no plugin for; pom.xml and app.xml run them.

  build.py aars REPO   (validate) every dependency that app.xml writes with <type>jar</type> is an
                       AAR: fetch the .aar into the local repository REPO, install its classes.jar
                       (with libs/*.jar) there as the jar of the same coordinates, and unpack its
                       res/, R.txt and package name into target/aars/ for aapt.
  build.py sources     (generate-sources) stage the files that compile.list names into
                       target/staged, run Debian's aapt over src/main/res and the AARs' res/
                       (target/resources.ap_), write R.java for the app's R packages and for every
                       AAR's package, point Robolectric at the resources (test_config.properties),
                       and copy stubs/provider and stubs/plugin to target/stubs-src/stubs/, a test source root.
"""
import os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, 'target')
AARS = os.path.join(TARGET, 'aars')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
MANIFEST = os.path.join(ROOT, 'src/main/AndroidManifest.xml')
APP_RES = os.path.join(ROOT, 'src/main/res')
NS = '{http://maven.apache.org/POM/4.0.0}'


def aar_coordinates():
    pom = ET.parse(os.path.join(ROOT, 'app.xml')).getroot()
    for d in pom.find(NS + 'dependencies'):
        if d.findtext(NS + 'type') == 'jar':
            yield d.findtext(NS + 'groupId'), d.findtext(NS + 'artifactId'), d.findtext(NS + 'version')


def aars(repo):
    coords = list(aar_coordinates())
    path = lambda g, a, v, ext: os.path.join(repo, *g.split('.'), a, v, f'{a}-{v}.{ext}')
    missing = [c for c in coords if not os.path.exists(path(*c, 'aar'))]
    if missing:
        os.makedirs(AARS, exist_ok=True)
        x = '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>'
        deps = ''.join(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
                       f'<type>aar</type>{x}</dependency>' for g, a, v in missing)
        with open(os.path.join(AARS, 'pom.xml'), 'w') as f:
            f.write('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
                    '<groupId>aars</groupId><artifactId>aars</artifactId><version>1</version>'
                    f'<dependencies>{deps}</dependencies></project>')
        subprocess.run(['mvn', '-B', '-q', '-f', os.path.join(AARS, 'pom.xml'), f'-Dmaven.repo.local={repo}',
                        'dependency:resolve'], check=True)
    for g, a, v in coords:
        aar = path(g, a, v, 'aar')
        jar = path(g, a, v, 'jar')
        with zipfile.ZipFile(aar) as z:
            if not os.path.exists(jar):
                entries = {}
                for inner in [n for n in z.namelist() if n == 'classes.jar' or re.match(r'libs/.*\.jar$', n)]:
                    with zipfile.ZipFile(z.open(inner)) as j:
                        for n in j.namelist():
                            entries.setdefault(n, j.read(n))
                with zipfile.ZipFile(jar + '.part', 'w', zipfile.ZIP_DEFLATED) as out:
                    for n, data in entries.items():
                        out.writestr(n, data)
                os.replace(jar + '.part', jar)
            out = os.path.join(AARS, f'{g}_{a}')
            if not os.path.exists(os.path.join(out, 'package')):
                shutil.rmtree(out, ignore_errors=True)
                os.makedirs(out)
                for n in z.namelist():
                    if n.startswith('res/') and not n.endswith('/') or n == 'R.txt':
                        z.extract(n, out)
                package = re.search(rb'package="([^"]+)"', z.read('AndroidManifest.xml')).group(1).decode()
                fix_library_res(os.path.join(out, 'res'))
                with open(os.path.join(out, 'package'), 'w') as f:
                    f.write(package)


def fix_library_res(res):
    """aapt 1 reads neither <id name=".."/> nor attributes newer than its framework (API 29)."""
    for dirpath, _, files in os.walk(res):
        for name in files:
            p = os.path.join(dirpath, name)
            if not name.endswith('.xml') or not os.path.basename(dirpath).startswith('values'):
                continue
            with open(p, encoding='utf-8') as f:
                text = f.read()
            fixed = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            fixed = fixed.replace('<attr name="android:lStar"/>', '')
            if fixed != text:
                with open(p, 'w', encoding='utf-8') as f:
                    f.write(fixed)


def compile_list():
    """compile.list: one path per line (a file or a folder), relative to the repository;
    a line that starts with ! leaves out a file or folder that an earlier line takes in."""
    take, leave = [], []
    with open(os.path.join(ROOT, 'compile.list'), encoding='utf-8') as f:
        for line in f:
            line = line.split('#', 1)[0].strip()
            if line:
                (leave if line.startswith('!') else take).append(line.lstrip('!').rstrip('/'))
    files = []
    for entry in take:
        p = os.path.join(ROOT, entry)
        if os.path.isfile(p):
            found = [entry]
        elif os.path.isdir(p):
            found = sorted(os.path.relpath(os.path.join(d, n), ROOT) for d, _, ns in os.walk(p) for n in ns
                           if n.endswith(('.kt', '.java')))
        else:
            sys.exit(f'compile.list: no such file or folder: {entry}')
        files += [x for x in found if not any(x == l or x.startswith(l + '/') for l in leave)]
    return list(dict.fromkeys(files))


def r_packages(files):
    """The packages whose R class the staged sources name: imported R classes, and a file's own
    package where it uses R without importing it."""
    packages = set()
    for rel in files:
        with open(os.path.join(ROOT, rel), encoding='utf-8') as f:
            text = f.read()
        imports = re.findall(r'^import\s+([\w.]+)\.R\s*;?\s*$', text, re.M)
        packages.update(imports)
        own = re.search(r'^package\s+([\w.]+)', text, re.M)
        if not imports and own and re.search(r'(?<![\w.])R\.(string|drawable|raw|id|xml)\b', text):
            packages.add(own.group(1))
    return packages


def symbols(r_txt):
    """R.txt lines keyed by (type, name)."""
    table = {}
    with open(r_txt) as f:
        for line in f:
            parts = line.split(' ', 3)
            if len(parts) == 4:
                table[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return table


def app_symbols():
    """(type, name) of every resource that src/main/res declares. Read from the files rather than
    from an aapt run over src/main/res alone, which would fail on the app's references to library
    resources (the Cast activities' AppCompat theme)."""
    keys = []
    for folder in sorted(os.listdir(APP_RES)):
        kind = folder.split('-', 1)[0]
        for name in sorted(os.listdir(os.path.join(APP_RES, folder))):
            if kind != 'values':
                keys.append((kind, name.split('.', 1)[0]))
                continue
            for e in ET.parse(os.path.join(APP_RES, folder, name)).getroot():
                t = e.get('type') if e.tag == 'item' else e.tag
                if t in (None, 'public', 'declare-styleable', 'eat-comment') or e.get('name') is None:
                    continue
                keys.append(('array' if t.endswith('-array') else t, e.get('name').replace('.', '_')))
    return list(dict.fromkeys(keys))


def write_r(gen, package, keys, values):
    by_type = {}
    for t, n in keys:
        if (t, n) in values:
            by_type.setdefault(t, []).append(n)
    lines = [f'package {package};', '', 'public final class R {']
    for t in sorted(by_type):
        lines.append(f'  public static final class {t} {{')
        for n in by_type[t]:
            java_type, value = values[(t, n)]
            if java_type == 'int[]':
                lines.append(f'    public static final int[] {n} = {value.replace("{", "{ ").replace("}", " }")};')
            else:
                lines.append(f'    public static final int {n} = {value};')
        lines.append('  }')
    lines.append('}')
    out = os.path.join(gen, *package.split('.'), 'R.java')
    os.makedirs(os.path.dirname(out), exist_ok=True)
    with open(out, 'w') as f:
        f.write('\n'.join(lines) + '\n')


def sources():
    staged = os.path.join(TARGET, 'staged')
    shutil.rmtree(staged, ignore_errors=True)
    files = compile_list()
    for rel in files:
        dest = os.path.join(staged, rel)
        os.makedirs(os.path.dirname(dest), exist_ok=True)
        os.symlink(os.path.join(ROOT, rel), dest)
    # The provider and plugin stand-ins (stubs/provider, stubs/plugin) are a test source root; a
    # copy, as the Kotlin compiler does not follow a linked folder.
    stubs = os.path.join(TARGET, 'stubs-src')
    shutil.rmtree(stubs, ignore_errors=True)
    shutil.copytree(os.path.join(ROOT, 'stubs', 'provider'), os.path.join(stubs, 'stubs', 'provider'))
    shutil.copytree(os.path.join(ROOT, 'stubs', 'plugin'), os.path.join(stubs, 'stubs', 'plugin'))

    libraries = sorted(d for d in os.listdir(AARS) if os.path.exists(os.path.join(AARS, d, 'package')))
    lib_res = [os.path.join(AARS, d, 'res') for d in libraries if os.path.isdir(os.path.join(AARS, d, 'res'))]
    gen = os.path.join(TARGET, 'generated-sources', 'r')
    work = os.path.join(TARGET, 'aapt')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(os.path.join(work, 'all'), exist_ok=True)
    aapt = ['aapt', 'package', '-f', '-m', '-M', MANIFEST, '-I', FRAMEWORK, '--auto-add-overlay', '-S', APP_RES]
    subprocess.run(aapt + sum((['-S', r] for r in lib_res), []) + [
        '-J', os.path.join(work, 'all'), '--output-text-symbols', os.path.join(work, 'all'),
        '-F', os.path.join(TARGET, 'resources.ap_')], check=True)
    values = symbols(os.path.join(work, 'all', 'R.txt'))
    app_keys = [k for k in app_symbols() if k in values]
    manifest_package = re.search(r'package="([^"]+)"', open(MANIFEST).read()).group(1)
    packages = {package: list(app_keys) for package in r_packages(files) | {manifest_package}}
    for d in libraries:
        r_txt = os.path.join(AARS, d, 'R.txt')
        if os.path.exists(r_txt):
            packages.setdefault(open(os.path.join(AARS, d, 'package')).read(), []).extend(symbols(r_txt))
    for package, keys in packages.items():
        write_r(gen, package, dict.fromkeys(keys), values)

    config = os.path.join(TARGET, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write(f'android_resource_apk={os.path.join(TARGET, "resources.ap_")}\n'
                f'android_merged_manifest={MANIFEST}\n'
                f'android_custom_package={manifest_package}\n')


if __name__ == '__main__':
    {'aars': lambda: aars(sys.argv[2]), 'sources': sources}[sys.argv[1]]()

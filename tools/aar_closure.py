#!/usr/bin/env python3
"""Dev-time helper: compute the androidx dependency closure with Gradle-like
'highest version wins' semantics (Maven's nearest-wins + jar-typed references to
AAR modules do not work for androidx POMs). Prints one line per artifact:
  group:artifact:version:packaging   (packaging aar|jar; KMP root metadata modules skipped)
Non-androidx dependencies are printed as 'ext group:artifact:maxversion'.
Usage: aar_closure.py g:a:v ...   e.g.  aar_closure.py $(cat tools/main-roots.txt)
       (test list = closure of main-roots + test-roots, minus the main closure)
POMs are fetched with 'mvn dependency:get' into the local repository."""
import json, os, re, subprocess, sys, xml.etree.ElementTree as ET
M2 = os.path.expanduser('~/.m2/repository')
AARWORLD = ('androidx.', 'io.coil-kt', 'com.google.android.gms', 'com.google.android.play', 'com.google.android.material')
NS = '{http://maven.apache.org/POM/4.0.0}'
def vkey(v):
    parts = re.split(r'[.\-]', v)
    out = []
    for p in parts:
        if p.isdigit(): out.append((2, int(p), ''))
        elif re.match(r'(alpha|beta|rc)\d*', p): out.append((0, 0, p))
        else: out.append((1, 0, p))
    return out + [(1.5, 0, '')]
def pom_path(g, a, v): return f"{M2}/{g.replace('.', '/')}/{a}/{v}/{a}-{v}.pom"
def load_pom(g, a, v):
    p = pom_path(g, a, v)
    if not os.path.exists(p):
        subprocess.run(['mvn', '-q', '-B', 'dependency:get', f'-Dartifact={g}:{a}:{v}:pom', '-Dtransitive=false'],
                       cwd='/tmp', stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)
    if not os.path.exists(p):
        sys.exit(f'missing pom {g}:{a}:{v}')
    root = ET.parse(p).getroot()
    pk = root.findtext(f'{NS}packaging') or 'jar'
    deps = []
    ds = root.find(f'{NS}dependencies')
    for d in (ds if ds is not None else []):
        sc = d.findtext(f'{NS}scope') or 'compile'
        if sc not in ('compile', 'runtime') or d.findtext(f'{NS}optional') == 'true': continue
        ver = (d.findtext(f'{NS}version') or '').strip('[]').split(',')[0]
        deps.append((d.findtext(f'{NS}groupId'), d.findtext(f'{NS}artifactId'), ver))
    return pk, deps
_mc = {}
def module_constraints(g, a, v):
    """Gradle module metadata constraints (androidx aligns its groups this way; POMs lack them)."""
    if (g, a, v) in _mc: return _mc[(g, a, v)]
    p = pom_path(g, a, v)[:-4] + '.module'
    if not os.path.exists(p):
        subprocess.run(['mvn', '-q', '-B', 'dependency:get', f'-Dartifact={g}:{a}:{v}:module', '-Dtransitive=false'],
                       cwd='/tmp', stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)
    out = set()
    if os.path.exists(p):
        for var in json.load(open(p)).get('variants', []):
            for c in var.get('dependencyConstraints', []):
                req = c.get('version', {}).get('requires') or c.get('version', {}).get('strictly')
                if req: out.add((c['group'], c['module'], req))
    _mc[(g, a, v)] = out
    return out
def main(argv):
    roots = [r.split(':') for r in argv]
    sel = {}
    for g, a, v in roots: sel[(g, a)] = v
    ext = {}
    changed = True
    while changed:
        changed = False
        seen = set(); stack = [(g, a) for g, a, _ in roots]; info = {}
        while stack:
            ga = stack.pop()
            if ga in seen: continue
            seen.add(ga)
            pk, deps = load_pom(ga[0], ga[1], sel[ga])
            info[ga] = pk
            for g, a, v in deps:
                if not g.startswith(AARWORLD):
                    if not v: continue
                    if (g, a) not in ext or vkey(v) > vkey(ext[(g, a)]): ext[(g, a)] = v
                    continue
                if (g, a) not in sel or vkey(v) > vkey(sel[(g, a)]):
                    sel[(g, a)] = v; changed = True
                stack.append((g, a))
        for ga in list(seen):
            for g, a, v in module_constraints(ga[0], ga[1], sel[ga]):
                if (g, a) in seen and vkey(v) > vkey(sel[(g, a)]):
                    sel[(g, a)] = v; changed = True
    for ga in sorted(seen):
        g, a = ga; v = sel[ga]; pk = info[ga]
        # KMP root modules: their .jar is Kotlin metadata only; they depend on the -android module
        _, deps = load_pom(g, a, v)
        if any(dg == g and da in (a + '-android', a + '-jvm') for dg, da, _ in deps):
            print(f'kmproot {g}:{a}:{v}'); continue
        print(f'{g}:{a}:{v}:{"aar" if pk == "aar" else "jar"}')
    for (g, a), v in sorted(ext.items()): print(f'ext {g}:{a}:{v}')
if __name__ == '__main__': main(sys.argv[1:])

#!/usr/bin/env python3
"""Maintenance aid, not run by the build: prints the flat AAR list for pom.xml.

usage: tools/aar-closure.py top.txt      (lines  group:artifact:version[:test])
Walks the POMs of the listed AndroidX/Google artifacts (fetched with mvn into ~/.m2), takes the highest version
requested anywhere (as Gradle does; listed versions are pinned), and prints one <dependency> line per AAR
(type aar, all exclusions) and a comment line per jar they name. KMP root AARs (only a manifest inside) are named
with their -android artifact too: list the -android one. Check the printed jars against pom.xml by hand."""
import os, re, subprocess, sys, xml.etree.ElementTree as ET
M2 = os.path.expanduser('~/.m2/repository')
NS = {'m': 'http://maven.apache.org/POM/4.0.0'}
def pom(g, a, v): return f"{M2}/{g.replace('.', '/')}/{a}/{v}/{a}-{v}.pom"
def fetch(gavs):
    missing = [x for x in gavs if not os.path.exists(pom(*x))]
    if not missing: return
    deps = ''.join(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>pom</type>'
                   '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>'
                   for g, a, v in missing)
    d = os.path.join(os.environ.get('TMPDIR', '/tmp'), 'aar-closure'); os.makedirs(d, exist_ok=True)
    with open(f'{d}/pom.xml', 'w') as f:
        f.write('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion><groupId>x</groupId>'
                f'<artifactId>x</artifactId><version>1</version><dependencies>{deps}</dependencies></project>')
    subprocess.run(['mvn', '-B', '-q', '-fae', '-f', f'{d}/pom.xml', 'dependency:resolve'], capture_output=True)
def key(v): return [int(x) if x.isdigit() else -1 for x in re.split(r'[.-]', v)]
def read(g, a, v):
    if not os.path.exists(pom(g, a, v)): return None
    r = ET.parse(pom(g, a, v)).getroot()
    managed = {(d.findtext('m:groupId', namespaces=NS), d.findtext('m:artifactId', namespaces=NS)): d.findtext('m:version', namespaces=NS)
               for d in r.findall('m:dependencyManagement/m:dependencies/m:dependency', NS)}
    deps = []
    for d in r.findall('m:dependencies/m:dependency', NS):
        dg, da = d.findtext('m:groupId', namespaces=NS), d.findtext('m:artifactId', namespaces=NS)
        if (d.findtext('m:scope', namespaces=NS) or 'compile') in ('test', 'provided') or d.findtext('m:optional', namespaces=NS) == 'true':
            continue
        dv = (d.findtext('m:version', namespaces=NS) or managed.get((dg, da)) or '').strip('[]')
        deps.append((dg, da, dv))
    return r.findtext('m:packaging', namespaces=NS) or 'jar', deps
follow = lambda g: g.startswith(('androidx.', 'com.google.android'))
top = [l.strip().split(':') for l in open(sys.argv[1]) if l.strip() and not l.startswith('#')]
pinned = {(t[0], t[1]): t[2] for t in top}
chosen, test = dict(pinned), {(t[0], t[1]) for t in top if len(t) > 3 and t[3] == 'test'}
changed = True
while changed:
    changed = False
    fetch([(g, a, v) for (g, a), v in chosen.items()])
    for (g, a), v in list(chosen.items()):
        info = read(g, a, v)
        if info is None: print(f'<!-- NOT SERVED: {g}:{a}:{v} -->'); continue
        if not follow(g) and info[0] != 'aar': continue
        for dg, da, dv in info[1]:
            k = (dg, da)
            if (g, a) not in test: test.discard(k)
            elif k not in chosen: test.add(k)
            if k not in chosen or (k not in pinned and dv and key(dv) > key(chosen[k])):
                chosen[k] = dv; changed = True
for (g, a), v in sorted(chosen.items(), key=lambda x: (x[0] in test, x[0])):
    info = read(g, a, v); kind = info[0] if info else '?'
    scope = '<scope>test</scope>' if (g, a) in test else ''
    if kind == 'aar':
        print(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>aar</type>{scope}'
              '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>')
    else:
        print(f'<!-- {kind}: {g}:{a}:{v} {scope} -->')

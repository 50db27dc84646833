#!/usr/bin/env python3
"""Writes the README's list of the sources kept out of the build (excluded-sources.txt), each
under its reason, between the two marker lines; with --check, fails when the README is stale."""
import os, re, sys

root = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..')
src = os.path.join(root, 'src/main/java')
listed = [l.strip() for l in open(os.path.join(root, 'excluded-sources.txt'))
          if l.strip() and not l.startswith('#')]

# Reasons that are not a matter of "not reached yet"; a file named here keeps its reason.
DUPLICATES = {
    'com/ixtenia/shared/data/DataStoreKt.java': 'the same facade as DataStore.kt, which is built (source form of the dataStore property)',
    'zenvalin/sharedui/generated/resources/Drawable0_commonMainKt.java': 'decompiled holder of the generated resource accessors; Drawable0.commonMain.kt builds the same class in source form',
    'zenvalin/sharedui/generated/resources/String0_commonMainKt.java': 'decompiled holder of the generated resource accessors; String0.commonMain.kt builds the same class in source form',
    'zenvalin/sharedui/generated/resources/ResourceLambda.java': 'decompiled factory of the generated resource accessors, replaced by Res.kt in source form',
    'moe/jalnono/app/base/RequestState.java': 'decompiled pieces of RequestState; built once as base/RequestState.kt, the sealed-class form its Kotlin callers use (RequestState.LOADING as an object)',
    'moe/jalnono/app/base/RequestState$ERROR.java': 'piece of RequestState, built once in base/RequestState.kt',
    'moe/jalnono/app/base/RequestState$IDLE.java': 'piece of RequestState, built once in base/RequestState.kt',
    'moe/jalnono/app/base/RequestState$LOADING.java': 'piece of RequestState, built once in base/RequestState.kt',
    'moe/jalnono/app/base/RequestState$SUCCESS.java': 'piece of RequestState, built once in base/RequestState.kt',
    'moe/jalnono/app/utils/theme/ThemeColor.java': 'Redeclaration: utils/theme/Theme.kt declares the data class ThemeColor',
    'moe/jalnono/app/utils/theme/ThemeMode$LightMode.java': 'decompiled ThemeMode.LightMode; built once as the enum in utils/theme/ThemeMode.kt, the form its callers use (ThemeMode.LightMode.Light)',
}
# The compiler's reason for a file that can't be built, one `path<TAB>reason` per line.
REASONS = dict(l.rstrip('\n').split('\t', 1) for l in open(os.path.join(root, 'tools/excluded-reasons.tsv'), encoding='utf-8')
               if '\t' in l and not l.startswith('#'))
LIBRARY = ('kotlin/', 'okio/', 'coil3/', 'io/ktor/', 'androidx/', 'com/fleeksoft/')

def reason(path):
    if path in DUPLICATES:
        return 'Built once in another form'
    if path in REASONS:
        return "Does not compile as source: the compiler's reason"
    if path.startswith(LIBRARY):
        return ('In a library package: the class clashes with or copies the real library; '
                'the app members in it move into the app package when a job needs them')
    text = open(os.path.join(src, path), encoding='utf-8', errors='replace').read()
    if re.search(r'\bComposer\b|\$changed|GapComposer', text):
        return 'Compiler-lowered: calls composables with an explicit Composer, so it cannot compile as source'
    if re.search(r'Lambda\d*|ExternalSynthetic|Continuation|Inlined|\$\d', os.path.basename(path)):
        return 'Compiler- or R8-generated holder (lambda, continuation, synthetic class); its logic is written in source form where a job needs it'
    return 'Not in the build yet: its gaps are filled by the issue of its area'

groups = {}
for p in listed:
    groups.setdefault(reason(p), []).append(p)
out = ['<!-- excluded:start (tools/excluded-readme.py writes this part) -->', '']
for r in sorted(groups):
    out.append(f'### {r} ({len(groups[r])})')
    out.append('')
    for p in groups[r]:
        extra = DUPLICATES.get(p) or REASONS.get(p)
        out.append(f'- `{p}`' + (f': {extra}' if extra else ''))
    out.append('')
out.append('<!-- excluded:end -->')
section = '\n'.join(out)

readme = os.path.join(root, 'README.md')
text = open(readme, encoding='utf-8').read()
new = re.sub(r'<!-- excluded:start.*?<!-- excluded:end -->', lambda m: section, text, flags=re.S)
if '--check' in sys.argv:
    if new != text:
        sys.exit('README.md does not list excluded-sources.txt as it stands: run tools/excluded-readme.py')
    print('README lists the excluded sources: OK')
else:
    open(readme, 'w', encoding='utf-8').write(new)

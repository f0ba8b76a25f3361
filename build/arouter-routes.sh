#!/usr/bin/env bash
# Run by maven-antrun-plugin (phase process-classes), after Kotlin has compiled the @Route activities:
# runs ARouter's annotation processor over those compiled classes (javac -proc:only takes class names),
# writing the route-table sources to target/generated-sources/arouter; javac then compiles them.
# Usage: arouter-routes.sh <staged sources> <classes dir> <compile class path> <processor path> <out dir>
set -euo pipefail
src=$1 classes=$2 cp=$3 procpath=$4 out=$5
javac=${JAVAC:-javac}
rm -rf "$out" && mkdir -p "$out"
names=$(grep -rlE '^@Route\(' "$src" --include=*.kt --include=*.java | sed -E "s#^$src/##; s#\.(kt|java)\$##; s#/#.#g" | sort)
[ -n "$names" ] || exit 0
"$javac" -proc:only -processorpath "$procpath" -cp "$classes:$cp" -s "$out" -d "$classes" \
  -AAROUTER_MODULE_NAME=reportform $names

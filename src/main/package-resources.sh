#!/bin/sh
# Packages src/main/res into target/resources.ap_ with Debian's aapt. The ID tables in b.a are the one
# place the numbers are written: values/public.xml is generated from them into an overlay, so that
# each resource gets the ID of its constant, and aapt fails when a table names a resource res/ lacks.
set -e
mkdir -p target/public/values
{
    echo '<resources>'
    for table in e:drawable g:layout h:string; do
        sed -n "s/.*public static final int \([a-z0-9_]*\) = \([0-9]*\);/<public type=\"${table#*:}\" name=\"\1\" id=\"\2\"\/>/p" \
            "src/main/java/b/a/${table%:*}.java"
    done
    echo '</resources>'
} > target/public/values/public.xml
aapt package -f -M src/main/AndroidManifest.xml -S src/main/res -S target/public --auto-add-overlay \
    -F target/resources.ap_

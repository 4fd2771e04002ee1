# Stand-in for libWormAPIJni: each native in the JNI header of WormAPIJNI calls the static method
# of its name and signature on WormTse; a missing one leaves NoSuchMethodError pending.
BEGIN { print "#include \"com_dravozo_wormapi_WormAPIJNI.h\"" }
/^ \* Method:/ { name = $3 }
/^ \* Signature:/ { sig = $3 }
/^JNIEXPORT/ { ret = $2; fn = $4 }
/^  \(JNIEnv/ {
  gsub(/[();]/, ""); n = split($0, p, ", ")
  params = "JNIEnv *e, jclass c"; args = ""
  for (i = 3; i <= n; i++) { params = params ", " p[i] " a" i; args = args ", a" i }
  t = ret ~ /^j(boolean|short|int|long)$/ ? toupper(substr(ret, 2, 1)) substr(ret, 3) : ret == "void" ? "Void" : "Object"
  c = "(*e)->CallStatic" t "Method(e, k, m" args ")"
  print "JNIEXPORT " ret " JNICALL " fn "(" params ") {"
  print "  jclass k = (*e)->FindClass(e, \"com/dravozo/wormapi/WormTse\");"
  print "  jmethodID m = k ? (*e)->GetStaticMethodID(e, k, \"" name "\", \"" sig "\") : 0;"
  print ret == "void" ? "  if (m) " c ";" : "  return m ? " c " : 0;"
  print "}"
}

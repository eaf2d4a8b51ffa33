/* Stand-in for the photo filter library's native part: an empty JNI library, so that
 * EditorActivity's System.loadLibrary("NativeImageProcessor") loads. The filters in
 * stubs/java/com/zomato/photofilters are computed in Java. */

// Stand-in for vivo's ad SDK, which can't be had here: the stand-in ads always fill, so no error
// is ever made.
package com.vivo.mobilead.model;

public class VivoAdError {
}

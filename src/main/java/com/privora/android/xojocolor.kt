package com.privora.android

/** Xojo's Color: an Android ARGB colour int, as Int.black and the other colour helpers give it. */
typealias xojocolor = Int

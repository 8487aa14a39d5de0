package com.privora.android

/** Xojo's Boolean as generated code names it. */
typealias xojoboolean = Boolean

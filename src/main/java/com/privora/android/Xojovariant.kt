package com.privora.android

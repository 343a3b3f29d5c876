package com.example.iTaiChiAndroid.entity;

/** Placeholder for the appBaseInfo header; HttpMethod builds the header JSON itself. */
public class AppBaseInfo {
}

/*
 * Defines what a page's host is told: start, finish, error, progress, title, and two hooks that
 * are asked about each URL.
 */
package com.vivo.bridge;

import android.webkit.WebView;

/**
 * Told of a page's loading, its progress and title, and asked first about each URL it opens.
 * The library's caller implements it.
 */
public interface WebProgressListener
{
  void onPageStarted(String url);
  
  void onPageFinished(String url);
  
  void onError(String url);
  
  void onProgress(int progress);
  
  void onTitle(String title);
  
  boolean handleUrl(String url);
  
  boolean interceptUrl(WebView view, String url);
}

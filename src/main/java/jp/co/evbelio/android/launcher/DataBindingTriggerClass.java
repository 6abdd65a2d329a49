package jp.co.evbelio.android.launcher;

/**
 * データバインディング有効化する
 */
public class DataBindingTriggerClass {
}

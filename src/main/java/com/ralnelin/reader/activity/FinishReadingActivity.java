package com.ralnelin.reader.activity;

/**
 * 读完推荐：读完页（BookReadFinishActivity）的另一个名字，同一个界面，由 FinishReadingActivityAutoBundle 传入 bookInfo
 */
public class FinishReadingActivity extends BookReadFinishActivity {
}

/*
 * Runs a five-question quiz round against the server: each question is fetched, shown with three
 * answer choices, and the chosen letter is posted back. A question fetch fills questionNum,
 * questionId and ruId, which sendAnswer later reads, so a fetch must complete before any answer is
 * sent. A successful answer response adds the returned money to a running round total and posts an
 * IncreaseGold event. An error response opens the wrong-answer dialog, where a verified reward
 * video leads to a server call and then the next fetch. After question five, or when a fetch
 * fails, control moves to QuestionNextActivity.
 */
package com.telvevo.cfbsz.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.telvevo.cfbsz.R;
import com.telvevo.cfbsz.ad.TTAdManagerHolder;
import com.telvevo.cfbsz.api.ApiManager;
import com.telvevo.cfbsz.api.RxSubscriber;
import com.telvevo.cfbsz.constants.Constants;
import com.telvevo.cfbsz.event.IncreaseGold;
import com.telvevo.cfbsz.model.BaseResponse;
import com.telvevo.cfbsz.model.MoneyBack;
import com.telvevo.cfbsz.model.Question;
import com.telvevo.cfbsz.model.QuestionAnswerArr;
import com.telvevo.cfbsz.util.AppUtil;
import com.telvevo.cfbsz.util.GsonUtil;
import com.telvevo.cfbsz.util.LogUtil;
import com.telvevo.cfbsz.widget.DialogHelper;
import com.telvevo.cfbsz.widget.dialog.QuestionEndDialog;
import com.telvevo.cfbsz.widget.dialog.QuestionRightDialog;
import com.telvevo.cfbsz.widget.dialog.QuestionWrongDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 答题页
 */
public class QuestionActivity extends BaseActivity {

    private ImageView questionRuleIv;
    private TextView questionTitle;
    private TextView questionContentTv;
    private TextView answerATv;
    private TextView answerBTv;
    private TextView answerCTv;

    private TextView questionNumTv1;
    private TextView questionNumTv2;
    private TextView questionNumTv3;
    private TextView questionNumTv4;
    private TextView questionNumTv5;

    /**
     * Server-reported position of the current question, 1 to 5; it drives the highlighted progress
     * marker and the end-of-round check.
     */
    private int questionNum;
    /**
     * Coins earned in this round. It is reset to 0 only when question 1 arrives, grows on each
     * successful answer and is shown in the end dialog.
     */
    private int questionGoldNum;

    /**
     * Letter "A", "B" or "C" of the chosen option, set by the click handler just before sendAnswer
     * reads it.
     */
    private String answerType;
    /**
     * questionId and ruId come from the latest fetched question and are sent back with the answer;
     * they keep their defaults (0 and null) until a fetch fills them.
     */
    int questionId;
    String ruId;

    /**
     * Created at the end of onCreate. loadAd uses it and is reached only from dialog clicks after
     * network responses, which arrive after onCreate has returned.
     */
    protected TTAdNative mTTAdNative;
    /**
     * Most recently loaded reward video.
     */
    private TTRewardVideoAd mttRewardVideoAd;

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        // Views must be found before listeners attach and before initData starts the fetch whose
        // callback writes into them.
        findViews();
        initListener();
        initData();
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
    }

    private void initData(){
        updateQuestion();
    }


    private void findViews() {
        RelativeLayout back = findView(R.id.rl_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        questionRuleIv = findView(R.id.iv_question_tip);

        questionTitle = findView(R.id.tv_question_title);
        questionContentTv = findView(R.id.tv_question_content);
        answerATv = findView(R.id.tv_answer_a);
        answerBTv = findView(R.id.tv_answer_b);
        answerCTv = findView(R.id.tv_answer_c);

        questionNumTv1 = findView(R.id.tv_question_1);
        questionNumTv2 = findView(R.id.tv_question_2);
        questionNumTv3 = findView(R.id.tv_question_3);
        questionNumTv4 = findView(R.id.tv_question_4);
        questionNumTv5 = findView(R.id.tv_question_5);

    }

    private void initListener() {

        questionRuleIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.getInstance().showQuestionRule(QuestionActivity.this);
            }
        });

        // Title clicks are consumed with no action.
        questionTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        answerATv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling all three options blocks a second tap while the answer request is
                // pending. They are re-enabled only by the callbacks of the next question fetch.
                enableAnswerTv(false);
                answerType = "A";
                sendAnswer();
            }
        });

        answerBTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enableAnswerTv(false);
                answerType = "B";
                sendAnswer();
            }
        });

        answerCTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enableAnswerTv(false);
                answerType = "C";
                sendAnswer();
            }
        });
    }

    private void enableAnswerTv(boolean enable) {
        answerATv.setEnabled(enable);
        answerBTv.setEnabled(enable);
        answerCTv.setEnabled(enable);
    }
    // 获取题目
    private void updateQuestion() {
        // Request type 37; the call runs on the io scheduler and its callback on the main thread,
        // so the view updates below happen on the UI thread.
        addSubscribe(ApiManager.getInstance().getQuestions(Constants.GET_37_QUESTIONS, 0, 0, AppUtil.getAskDeviceAndAnswerUser(""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<BaseResponse<Question>>() {
                    @Override
                    protected void onNextResp(BaseResponse<Question> response) {
                        // Options are re-enabled on every response, including one without data.
                        enableAnswerTv(true);
                        if (null != response && null != response.data) {
                            Question data = response.data;
                            ruId = data.getRuId();
                            questionNum = data.getQuestion_number();
                            updateQuestionNum();
                            // Only numbers 1 to 5 set a title; any other value leaves the previous
                            // title text. Only question 1 clears questionGoldNum, so the total
                            // covers one round that starts at question 1.
                            switch (data.getQuestion_number()) {
                                case 1:
                                    questionGoldNum = 0;
                                    questionTitle.setText("第一题");
                                    break;
                                case 2:
                                    questionTitle.setText("第二题");
                                    break;
                                case 3:
                                    questionTitle.setText("第三题");
                                    break;
                                case 4:
                                    questionTitle.setText("第四题");
                                    break;
                                case 5:
                                    questionTitle.setText("第五题");
                                    break;
                            }

                            Question.QuestionBean question = data.getQuestion();
                            // The question is shown only when answerContent is non-empty;
                            // otherwise the content, the options and questionId keep the previous
                            // question's values.
                            if (question != null && !TextUtils.isEmpty(question.getAnswerContent())) {
                                questionContentTv.setText(question.getTitle());
                                questionId = question.getId();
                                // answerContent is a JSON string parsed into QuestionAnswerArr.
                                // Options are filled only when the array has exactly 3 entries,
                                // mapped in order to A, B and C; a list of 2 or 4 entries leaves
                                // all three option texts unchanged.
                                QuestionAnswerArr answerArr = GsonUtil.fromJson(question.getAnswerContent(), QuestionAnswerArr.class);

                                if (answerArr != null && answerArr.getArr() != null && answerArr.getArr().size() == 3) {
                                    List<QuestionAnswerArr.ArrBean> answerList = answerArr.getArr();
                                    QuestionAnswerArr.ArrBean answerBeanA = answerList.get(0);
                                    QuestionAnswerArr.ArrBean answerBeanB = answerList.get(1);
                                    QuestionAnswerArr.ArrBean answerBeanC = answerList.get(2);
                                    answerATv.setText(answerBeanA.getContent());
                                    answerBTv.setText(answerBeanB.getContent());
                                    answerCTv.setText(answerBeanC.getContent());
                                }
                            }
                        }
                    }

                    @Override
                    protected void onErrorResp(String msg, int code) {
                        // Any fetch error ends this screen: options are re-enabled,
                        // QuestionNextActivity is started and this activity finishes.
                        enableAnswerTv(true);
                        startActivity(QuestionNextActivity.class);
                        QuestionActivity.this.finish();
                    }
                })
        );
    }

    /**
     * Resets all five markers to the normal background, then highlights the one matching
     * questionNum; a value outside 1 to 5 leaves none highlighted.
     */
    private void updateQuestionNum() {
        //重置背景
        questionNumTv1.setBackgroundResource(R.drawable.question_num_bg);
        questionNumTv2.setBackgroundResource(R.drawable.question_num_bg);
        questionNumTv3.setBackgroundResource(R.drawable.question_num_bg);
        questionNumTv4.setBackgroundResource(R.drawable.question_num_bg);
        questionNumTv5.setBackgroundResource(R.drawable.question_num_bg);

        switch (questionNum){
            case 1:
                questionNumTv1.setBackgroundResource(R.drawable.question_curr_bg_list);
                break;
            case 2:
                questionNumTv2.setBackgroundResource(R.drawable.question_curr_bg_list);
                break;
            case 3:
                questionNumTv3.setBackgroundResource(R.drawable.question_curr_bg_list);
                break;
            case 4:
                questionNumTv4.setBackgroundResource(R.drawable.question_curr_bg_list);
                break;
            case 5:
                questionNumTv5.setBackgroundResource(R.drawable.question_curr_bg_list);
                break;
        }
    }

    private void sendAnswer() {
        // Request type 38 carrying the chosen letter, the question id and ruId from the last
        // fetch.
        addSubscribe(ApiManager.getInstance().sendAnswer(Constants.GET_38_QUESTIONS, 0, 0, AppUtil.getAskDeviceAndAnswerUser("", answerType, questionId, ruId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<BaseResponse<MoneyBack>>() {
                    @Override
                    protected void onNextResp(BaseResponse<MoneyBack> response) {
                        // A response with data is handled as a correct answer, and the error path
                        // below as a wrong one. A response without data does nothing, so the
                        // options stay disabled.
                        if (null != response && null != response.data) {
                            int money = response.data.getMoney();
                            EventBus.getDefault().post(new IncreaseGold(money));
                            // Example: answers paying 10, 20 and 5 coins give a questionGoldNum of
                            // 35 after question 3.
                            questionGoldNum = questionGoldNum + money;
                            DialogHelper.getInstance().showQuestionRight(QuestionActivity.this, money, new QuestionRightDialog.QuestionRightListener() {
                                @Override
                                public void onDismiss() {
                                    // Closing the right-answer dialog either ends the round when
                                    // questionNum is 5 or more, showing the total, or fetches the
                                    // next question.
                                    if (questionNum >= 5) {
                                        DialogHelper.getInstance().showQuestionEnd(QuestionActivity.this, questionGoldNum, new QuestionEndDialog.QuestionEndListener() {
                                            @Override
                                            public void onDissmiss() {
                                                startActivity(QuestionNextActivity.class);
                                                QuestionActivity.this.finish();
                                            }
                                        });
                                    } else {
                                        DialogHelper.getInstance().showQuestionRightGold(QuestionActivity.this);
                                        updateQuestion();
                                    }
                                }
                            }, new QuestionRightDialog.ClickReward8GetListener() {
                                @Override
                                public void onClick() {
                                    // The doubling option loads a reward video with reward amount
                                    // 8; a verified reward leads through videoRewardNext to the
                                    // next question.
                                    loadAd("翻倍金币", 8);
                                }
                            });
                        }
                    }

                    @Override
                    protected void onErrorResp(String msg, int code) {
                        // Wrong-answer dialog: continuing requires a reward video with amount 1.
                        // Ending opens QuestionNextActivity and closes this activity.
                        DialogHelper.getInstance().showQuestionWrong(QuestionActivity.this, new QuestionWrongDialog.ClickContinueQuestionListener() {
                                    @Override
                                    public void onClick() {
                                        loadAd("继续答题", 1);
                                    }
                                }, new QuestionWrongDialog.ClickQuestionEndListener() {
                                    @Override
                                    public void onClick() {
                                        startActivity(QuestionNextActivity.class);
                                        QuestionActivity.this.finish();
                                    }
                                }
                        );
                    }
                })
        );
    }

    /**
     * Requests a rewarded video from the ad SDK, tagged with the user id and the given reward name
     * and amount. numberReward is passed only to the SDK; whichever dialog called this, a verified
     * reward always continues through videoRewardNext.
     */
    private void loadAd(String rewardName, int numberReward) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("935068573")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setRewardName(rewardName)
                .setRewardAmount(numberReward)
                .setUserID(AppUtil.getUserId() + "")
                .setMediaExtra("media_extra")
                .setOrientation(TTAdConstant.VERTICAL)
                .build();

        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                // Without a video the quiz goes on as the server has it, unrewarded.
                updateQuestion();
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                mttRewardVideoAd = ttRewardVideoAd;
                // The ad is shown as soon as it loads, once the interaction listener is attached.
                //设置广告互动监听回调
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onVideoError() {
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        // Only a verified reward continues the quiz. Closing or skipping the video
                        // does nothing, leaving the options disabled.
                        if (rewardVerify) {
                            videoRewardNext();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
                mttRewardVideoAd.showRewardVideoAd(QuestionActivity.this);
            }

            @Override
            public void onRewardVideoCached() {
                // The video was already shown when it loaded.
            }
        });
    }

    /**
     * Reports the watched video with request type 51, then fetches the next question. An error
     * with code 3 also proceeds to the next question; any other error is only logged, and the
     * screen stays with its options disabled.
     */
    private void videoRewardNext(){
        addSubscribe(ApiManager.getInstance().videoRewardQuestion(Constants.GET_51_QUESTION_VIDEO_NEXT, 0, 0, AppUtil.getAskDeviceAndUser(""))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RxSubscriber<BaseResponse<Object>>() {
                            @Override
                            protected void onNextResp(BaseResponse<Object> response) {
                                updateQuestion();
                            }

                            @Override
                            protected void onErrorResp(String msg, int code) {
                                if(code == 3){
                                    updateQuestion();
                                } else {
                                    LogUtil.d(msg);
                                }
                            }
                        })
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page timing; each onResume call here pairs with the onPause call below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}

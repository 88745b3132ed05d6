/*
 * Plays a profile's tasks one at a time as icons that fade in, then closes itself and can open a
 * follow-up screen. Callers build the launch intent with createIntent, which carries the title,
 * image id, task list and an optional onFinish intent. onCreate hides one image view per task.
 * onResume either hands straight over to onFinish or starts the chain. Each task's fade gets an
 * ExecuteTasksAnimationListener built from the task class and arguments. The chain shares
 * currentTaskIndex: executeNextTask shows the image at that index, and onTaskFinished advances the
 * index and calls executeNextTask again.
 */
package com.belrovel.cellularline.nfcgenius.activities.executor;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.belrovel.android.baseapp.BaseActivity;
import com.belrovel.cellularline.nfcgenius.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseSettingTask;
import unnamed.CollectionUtils;
import unnamed.ExecuteTasksAnimationListener;
import unnamed.ResourceHelper;
import unnamed.SettingTask;
import unnamed.StyledText;
import unnamed.ViewUtils;

public class ExecuteTasksActivity extends BaseActivity {
	/**
	 * The extra keys must match the getters below, including the "peofileImageId" spelling.
	 * onFinish is added only when non-null, so getOnFinishIntent returns null when none was given.
	 */
	public static final Intent createIntent(Context context,
			String profileTitle, int profileImageId,
			ArrayList<SettingTask> taskExecutions, Intent onFinish) {
		Intent intent = new Intent(context, ExecuteTasksActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("profileTitle", profileTitle);
		intent.putExtra("peofileImageId", profileImageId);
		intent.putParcelableArrayListExtra("taskExecutions", taskExecutions);
		if (onFinish != null) {
			intent.putExtra("onFinish", onFinish);
		}
		return intent;
	}

	private String getProfileTitle() {
		return getIntent().getStringExtra("profileTitle");
	}

	private int getProfileImageId() {
		// Falls back to 0 when the extra is absent.
		return getIntent().getIntExtra("peofileImageId", 0);
	}

	private List<SettingTask> getTaskExecutions() {
		return getIntent().getParcelableArrayListExtra("taskExecutions");
	}

	private Intent getOnFinishIntent() {
		return getIntent().getParcelableExtra("onFinish");
	}

	/**
	 * Index of the next task to show, moved only by onTaskFinished. It is not written to saved
	 * state, so a recreated instance starts again from 0.
	 */
	private int currentTaskIndex = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.execute_tasks);

		String profileTitle = getProfileTitle();
		int profileImageId = getProfileImageId();

		ViewUtils.bindValue(findViewById(R.id.profileTitle),
				new StyledText(profileTitle).setDrawableTop(profileImageId));

		// The layout needs image views named execute_tasks_image_0 up to n-1 for n tasks. They
		// start hidden so that each one appears only when its task's turn comes.
		int tasksCount = getTaskExecutions().size();
		for (int i = 0; i < tasksCount; i++) {
			ImageView taskImage = (ImageView) ResourceHelper.findViewByName(
					this, "execute_tasks_image_" + i);
			taskImage.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

		List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(1);
		// firstOrNull turns an empty list into null, and the null check then falls through to
		// executeNextTask.
		ActivityManager.RunningTaskInfo task = CollectionUtils.firstOrNull(runningTasks);

		if (task != null && task.numActivities > 1) {
			// В задаче уже есть другие activity: закрываем себя и сразу
			// запускаем следующий экран.
			finishAndLaunchOnFinish();
			return;
		}

		executeNextTask();
	}

	/**
	 * With three tasks, indexes 0, 1 and 2 each show an image, and index 3 finishes. An empty list
	 * finishes on the first call.
	 */
	void executeNextTask() {
		List<SettingTask> tasks = getTaskExecutions();
		if (currentTaskIndex < tasks.size()) {
			SettingTask nextTask = tasks.get(currentTaskIndex);
			showTaskImage(nextTask.getImageId(), nextTask.getTaskClass(),
					nextTask.getArgs());
		} else {
			finishAndLaunchOnFinish();
		}
	}

	/**
	 * The activity finishes even when there is no onFinish intent, and in that case nothing else
	 * is started.
	 */
	private void finishAndLaunchOnFinish() {
		finish();

		Intent onFinish = getOnFinishIntent();
		if (onFinish != null) {
			startActivity(onFinish);
		}
	}

	/**
	 * Fades the current index's view from transparent to opaque over 800 ms at a linear rate.
	 * setFillAfter keeps the icon opaque once the animation ends.
	 */
	private <T extends BaseSettingTask> void showTaskImage(int imageId,
			Class<T> taskClass, String... args) {
		ImageView taskImage = (ImageView) ResourceHelper.findViewByName(this,
				"execute_tasks_image_" + currentTaskIndex);
		taskImage.setImageResource(imageId);
		taskImage.setVisibility(View.VISIBLE);

		int duration = 800;
		Animation anim = new AlphaAnimation(0.0f, 1.0f);
		anim.setInterpolator(new LinearInterpolator());
		anim.setDuration(duration);
		anim.setFillAfter(true);
		anim.setAnimationListener(new ExecuteTasksAnimationListener(this,
				taskClass, args));

		taskImage.startAnimation(anim);
	}

	/**
	 * Increments before continuing, so each call moves exactly one task forward.
	 */
	public void onTaskFinished() {
		currentTaskIndex++;
		executeNextTask();
	}
}

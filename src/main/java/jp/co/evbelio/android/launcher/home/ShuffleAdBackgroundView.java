/*
 * Full-size view that draws a transparent fill and a drifting set of particles on each draw pass,
 * once it is running and has a particleRenderer. The constructor fixes the spawn interval,
 * attaches a layout listener, starts loading a randomly numbered background image into a
 * BackgroundTarget and posts a Dispatcher to run after three seconds. onDraw spawns a batch
 * whenever frameCounter reaches particleLimit, moves each particle by its dx and dy, wraps it
 * horizontally inside its bounds and drops it once it falls below them.
 */
package jp.co.evbelio.android.launcher.home;

import jp.co.evbelio.android.launcher.R;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import jp.co.evbelio.android.launcher.picasso.PicassoManager;

import unnamed.NetworkClient;
import unnamed.BackgroundTarget;
import unnamed.Dispatcher;
import jp.co.evbelio.android.launcher.DisplayInfo;
import unnamed.LayoutListener;
import unnamed.Particle;
import unnamed.ParticleRenderer;
import unnamed.RefreshHandler;
import jp.co.evbelio.android.launcher.RemoteConfigController;

public class ShuffleAdBackgroundView extends View {

  public static final int DEFAULT_FLAGS = 0;

  public final Paint backgroundPaint;

  public boolean running;
  public boolean enabled;

  public ParticleRenderer particleRenderer;
  public RefreshHandler refreshHandler;

  public final int particleLimit;
  public int frameCounter;

  public final ArrayList<Particle> particles;
  public final ArrayList<Particle> expiredParticles;

  public ShuffleAdBackgroundView(Context context, AttributeSet attrs) {
    super(context, attrs);

    final Context appContext = context.getApplicationContext();

    running = false;

    backgroundPaint = new Paint();
    backgroundPaint.setStyle(Paint.Style.FILL);
    backgroundPaint.setColor(Color.TRANSPARENT);

    // frameCounter grows by 50 per drawn frame, so this acts as a spawn period in those units, and
    // starting the counter at the limit makes the first running frame spawn at once; with a value
    // of 300, batches come on frames 1, 8, 15 and so on.
    particleLimit = appContext.getResources().getInteger(R.integer.duration_short);
    frameCounter = particleLimit;

    particles = new ArrayList<>();
    expiredParticles = new ArrayList<>();

    getViewTreeObserver().addOnGlobalLayoutListener(
      new LayoutListener(this, 8)
    );

    final BackgroundTarget target = new BackgroundTarget(this);

    final String imageUrl;
    {
      final Random random = new Random();
      final DisplayInfo displayInfo = DisplayInfo.getInstance(appContext);
      // Zero or negative remote counts become 1 because Random.nextInt needs a positive bound; the
      // image number is then 1 to max, for example 1 to 5 for a count of 5.
      int maxImageCount = (int) RemoteConfigController.getInstance().getLong("image_size_shuffle_particles");
      if (maxImageCount <= 0) {
        maxImageCount = 1;
      }
      imageUrl = NetworkClient.buildHttpsUrl(appContext.getString(R.string.app_host), appContext.getString(
        R.string.url_shuffle_background,
        (1 + random.nextInt(maxImageCount)),
        displayInfo.density));
    }

    PicassoManager.getInstance()
      .loadWeb(appContext, imageUrl, ShuffleAdFragment.PICASSO_TAG)
      .into(target);

    // A Handler built this way uses the constructing thread's looper, so the Dispatcher runs there
    // after 3000 ms.
    new Handler().postDelayed(
      new Dispatcher(this, target, false, 15),
      3000
    );
  }

  @NonNull
  private List<Particle> getAdditionalParticles() {
    Context appContext = getContext().getApplicationContext();
    // Each call makes a fresh batch of this many particles, all tied to this view.
    int particleCount = appContext.getResources().getInteger(R.integer.shuffle_ad_particle_count);
    List<Particle> additionalParticles = new ArrayList<>();
    for (int i = 0; i < particleCount; i++) {
      additionalParticles.add(new Particle(appContext, this));
    }
    return additionalParticles;
  }

  @Override
  public final void onDraw(Canvas canvas) {
    if (!running) {
      return;
    }

    if (particleRenderer == null) {
      return;
    }

    // draw the background
    canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), backgroundPaint);

    // add additional particles
    if (frameCounter >= particleLimit) {
      particles.addAll(getAdditionalParticles());
      frameCounter = 0;
    } else {
      frameCounter += 50;
    }

    // clear expired particles
    expiredParticles.clear();

    // render particles and set their positions
    for (Particle particle : particles) {
      // Each particle is drawn at its current position and moved afterwards, so the move shows on
      // the next frame.
      particleRenderer.draw(canvas, particle);

      final Point position = particle.position;

      final Rect bounds = particle.bounds;

      final int radius = particle.radius;

      int x = position.x + particle.dx;
      final int y = position.y + particle.dy;

      // Horizontal wrap: a particle fully past one edge reappears fully outside the other, e.g.
      // bounds 0 to 100, radius 5, x 106 gives 101 > 100, so x becomes -5.
      if (x - radius > bounds.right) {
        x = bounds.left - radius;
      } else if (x + radius < bounds.left) {
        x = bounds.right + radius;
      }

      position.set(x, y);

      // Vertical motion never wraps; a particle whose top edge passes the bottom is collected here
      // and removed after the loop, because removing from particles while iterating it would throw
      // ConcurrentModificationException.
      if (position.y - radius > bounds.bottom) {
        expiredParticles.add(particle);
      }
    }

    // remove expired particles
    particles.removeAll(expiredParticles);
  }
}

/*
 * Draws an animated power bar that redraws itself on every frame. Each frame paints a border
 * drawable, a filled bar that is rounded on the left and reaches 70% of the width, a flame bitmap
 * that cycles through three frames at the bar's end, and a fixed set of particles. Each particle
 * starts at a staggered time, moves from the right edge toward the left over maxDelay milliseconds
 * along a sine wave whose amplitude depends on its size, and then gets a new start time. Particles
 * past the flame's right edge use fillColor and the rest use strokeColor, with one Paint
 * recoloured for each particle.
 */
package com.ralnelin.reader.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.ralnelin.reader.R;
import com.ralnelin.reader.util.ScreenUtil;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class FirePowerView extends View {

    /**
     * Sets a particle's sine amplitude in computeParticleY: LITTLE uses baseRadius minus
     * radiusStep, MIDDLE baseRadius, and BIG baseRadius plus radiusStep.
     */
    public enum ParticleSize {
        LITTLE, MIDDLE, BIG
    }

    /**
     * The start time decides when a particle first appears and is reset after each pass; x and y
     * are recomputed every frame. The angle and side fields are set by the factory but are not
     * read in the drawing code.
     */
    public class Particle {
        ParticleSize size;// 粒子尺寸
        float radius;// 粒子半径
        int angle;// 粒子所在角度
        float x, y;// 粒子位置
        long startTime;// 应该出现的时间
        int side;// 粒子所在圆的方向
    }

    public class ParticleFactory {

        private static final int PARTICLE_COUNT = 14;

        Random random = new Random();

        /** 创建一个粒子 */
        public Particle createParticle() {
            Particle particle = new Particle();
            // A value of 0 falls to the default and keeps MIDDLE, 1 gives LITTLE and 2 gives BIG.
            int scale = random.nextInt(3);

            ParticleSize particleSize = ParticleSize.MIDDLE;
            switch (scale) {
                case 1:
                    particleSize = ParticleSize.LITTLE;
                    break;
                case 2:
                    particleSize = ParticleSize.BIG;
                    break;
                default:
                    break;
            }
            particle.size = particleSize;

            particle.angle = random.nextInt(360);// 随机生成一个角度
            particle.side = random.nextInt(2); // 随机生成面

            // Reads and writes the outer view's fields, so maxDelay and the running elapsedDelay
            // are shared by every particle the factory creates.
            maxDelay = maxDelay <= 0 ? DEFAULT_DELAY : maxDelay;// maxDelay未设置时使用默认值
            // elapsedDelay adds up over successive calls, so each particle starts later than the
            // one before; with maxDelay 2000, each step is 0 to 3999 ms.
            elapsedDelay += random.nextInt((int) (maxDelay * 2));
            particle.startTime = System.currentTimeMillis() + elapsedDelay;// 加入粒子池里面的时间

            int defaultRadius = (int) cornerRadius;
            // Gives a size from cornerRadius up to twice that minus one pixel; Random.nextInt
            // needs a positive bound, so cornerRadius must be at least 1 px when particles are
            // created.
            particle.radius = defaultRadius + random.nextInt(defaultRadius);

            return particle;
        }

        /** 创建特定数量的粒子 */
        public List<Particle> createParticles(int count) {
            List<Particle> particles = new LinkedList<Particle>();
            for (int i = 0; i < count; ++i) {
                particles.add(createParticle());
            }
            return particles;
        }

        /**
         * 创建PARTICLE_COUNT===14个粒子
         * */
        public List<Particle> createInitialParticles() {
            return createParticles(PARTICLE_COUNT);
        }

    }

    /**
     * These fallbacks replace maxDelay and duration wherever those are found to be zero or
     * negative.
     */
    private static final long DEFAULT_DELAY    = 2000;
    private static final long DEFAULT_DURATION = 2000;

    private Paint      fillPaint;
    private Paint      strokePaint;
    private Drawable   borderDrawable;
    private Bitmap[]   fireBitmaps;
    private int        bitmapWidth;
    private int        frameIndex = 0;

    private int viewWidth;

    /**
     * With baseRadius 25 and radiusStep 5, the sine amplitudes are 20, 25 and 30 px for little,
     * middle and big particles.
     */
    private int      baseRadius  = 25;
    private int      centerY;
    private int      radiusStep  = 5;
    private long     maxDelay    = DEFAULT_DELAY;
    private long     duration    = 2000;
    private long     elapsedDelay;
    private float    particleMaxX;
    private int      fillColor;
    private int      strokeColor;
    private float    cornerRadius;
    private float    inset;
    private RectF    barRect;
    private RectF    particleRect;
    private long     lastFrameTime;
    private List<Particle> particles;
    private ParticleFactory factory;

    public FirePowerView(Context context) {
        super(context);
        init();
    }

    public FirePowerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FirePowerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        fillColor = getResources().getColor(R.color._FF5A00);
        strokeColor = getResources().getColor(R.color._FF792F);
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(fillColor);
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(strokeColor);

        borderDrawable = getResources().getDrawable(R.drawable.shape_power_border);
        inset = ScreenUtil.dpToPx(getContext(),1);
        cornerRadius = ScreenUtil.dpToPx(getContext(),5);
        barRect = new RectF();
        particleRect = new RectF();
        // Overwritten on every onDraw with 70% of the view width; applyParticleColor only reads it
        // after that.
        particleMaxX =800;

        Drawable drawable1 = getResources().getDrawable(R.drawable.recommend_fire1);
        Drawable drawable2 = getResources().getDrawable(R.drawable.recommend_fire2);
        Drawable drawable3 = getResources().getDrawable(R.drawable.recommend_fire3);
        if (drawable1 != null && drawable2 != null && drawable3 != null) {
            BitmapDrawable bitmapDrawable1 = (BitmapDrawable) drawable1;
            BitmapDrawable bitmapDrawable2 = (BitmapDrawable) drawable2;
            BitmapDrawable bitmapDrawable3 = (BitmapDrawable) drawable3;
            fireBitmaps = new Bitmap[]{bitmapDrawable1.getBitmap(), bitmapDrawable2.getBitmap(), bitmapDrawable3.getBitmap()};
            // Taken from the first frame only, so all three flame bitmaps are assumed to share
            // this width when applyParticleColor finds the flame's right edge.
            bitmapWidth = bitmapDrawable1.getBitmap().getWidth();
        }

        // Must come after cornerRadius is set, because createParticle reads it to size each
        // particle.
        factory = new ParticleFactory();
        particles = factory.createInitialParticles();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        viewWidth = getMeasuredWidth();
        int height = getMeasuredHeight();
        // centerY is recomputed every frame from the current height, and computeParticleY uses two
        // thirds of it as the wave's baseline.
        centerY = (height - 2) / 2;

        borderDrawable.setBounds(0, 0, viewWidth, height);
        borderDrawable.draw(canvas);

        barRect.left = inset;
        barRect.top = inset;
        // The rounded rectangle is one height wide. The plain rectangle below starts cornerRadius
        // before its right edge and covers its right corners, so only the bar's left end looks
        // rounded.
        barRect.right = height;
        barRect.bottom = height - inset;
        canvas.drawRoundRect(barRect, cornerRadius, cornerRadius, fillPaint);

        particleMaxX = viewWidth * 0.7f;
        canvas.drawRect(height - cornerRadius, inset, particleMaxX, height - inset, fillPaint);

        // frameIndex % 3 cycles through the three bitmaps; the flame's left edge sits at
        // particleMaxX, so it always touches the bar's end.
        canvas.drawBitmap(fireBitmaps[frameIndex % 3], particleMaxX, inset, null);
        long now = System.currentTimeMillis();
        // Advances the flame frame at most once every 200 ms, whatever the frame rate.
        if (now - lastFrameTime > 200) {
            lastFrameTime = now;
            frameIndex++;
        }
        drawParticles(canvas);

        // Asks for another draw right away, so the bar and particles keep animating for as long as
        // the view is drawn.
        postInvalidate();
    }

    private void drawParticles(Canvas canvas) {
        // duration is normalised here but is not read anywhere else in the drawing code.
        duration = duration<=0?DEFAULT_DURATION:duration;
        long currentTime = System.currentTimeMillis();
        for (int i = 0; i < particles.size(); i++) {
            Particle particle = particles.get(i);

            // Skips particles whose start time is still ahead or is 0; a particle only appears
            // once its staggered start time has passed.
            if (currentTime > particle.startTime && particle.startTime != 0) {
                updateParticle(particle, currentTime);// 更新粒子
                canvas.save();
                applyParticleColor(particle);
                setPowerParticleSize(particle);
                canvas.drawOval(particleRect, strokePaint);
                canvas.restore();
            }
        }
    }

    /**
     *  Particle的属性
     * */
    private void setPowerParticleSize(Particle particle) {
        // The oval fills a square whose side is the radius value and whose top-left corner is at
        // the particle's x and y.
        particleRect.left = particle.x;
        particleRect.top = particle.y;
        particleRect.right = particle.x + particle.radius;
        particleRect.bottom = particle.y + particle.radius;
    }

    /**
     *  计算Paint
     * */
    private void applyParticleColor(Particle particle) {
        // Particles to the right of the flame bitmap's right edge take fillColor, and the rest take
        // strokeColor.
        if (particleMaxX + bitmapWidth < particle.x) {
            strokePaint.setColor(fillColor);
        } else {
            strokePaint.setColor(strokeColor);
        }
    }

    /**
     * @param particle
     *            将要更新的粒子
     * @param now
     *            当前的时间
     * */
    private void updateParticle(Particle particle, long now) {
        // elapsed is measured from this particle's current start time; drawParticles already
        // ensures it is positive.
        long elapsed = now - particle.startTime;// 粒子开始到移动后的时间的时间间隔
        maxDelay = maxDelay <= 0 ? DEFAULT_DELAY : maxDelay;// maxDelay未设置时使用默认值
        if (elapsed < 0) {// 必须是startTime时间之类的距离，否则elapsed小于0，不会进行下面计算
            return;
        }
        // After a full pass the particle gets a new start up to maxDelay ahead and stays hidden
        // until then. This frame still uses the old elapsed time, so its multiplier is above 1 and
        // x is below 0, off the left edge.
        if (elapsed > maxDelay) {
            particle.startTime = System.currentTimeMillis()
                    + new Random().nextInt((int) maxDelay);
        }
        // x moves linearly from the right edge to the left: with viewWidth 1000 and maxDelay 2000,
        // elapsed 500 gives a multiplier of 0.25 and x of 750.
        float multiplier = (float) elapsed / maxDelay;
        particle.x =(int)(viewWidth - multiplier * viewWidth);
        particle.y = computeParticleY(particle);
    }

    private int computeParticleY(Particle particle) {
        // Fits one full sine period across the view width; for example, x at a quarter of the
        // width gives sin equal to 1, so y is the amplitude plus two thirds of centerY.
        float division = (float) (2 * Math.PI / viewWidth);
        float radius = baseRadius;
        switch (particle.size) {
            case LITTLE:
                radius = baseRadius - radiusStep;
                break;
            case MIDDLE:
                radius = baseRadius;
                break;
            case BIG:
                radius = baseRadius + radiusStep;
                break;
            default:
                break;
        }
        return (int)(Math.sin(particle.x * division) * radius) + centerY * 2 / 3;//当particle.x取不同的值，y点也取不同的值，小于2/3中心点
    }
}

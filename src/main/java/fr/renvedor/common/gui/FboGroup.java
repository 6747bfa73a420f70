/*
 * Renders its children into a framebuffer shared by every instance and then draws that image as
 * one texture at the group's position and scale. intializeFbo must create the buffer first; each
 * instance then takes a region of the buffer's texture sized to itself. With the buffer disabled,
 * drawing is the plain Group draw.
 */
package fr.renvedor.common.gui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.scenes.scene2d.Group;

public abstract class FboGroup extends Group {

	// ///////////////////////////////////////////////////////////////////////////////////////////////////////////
	// The framebuffer is shared between all the instances
	private static FrameBuffer frameBuffer;

	// ///////////////////////////////////////////////////////////////////////////////////////////////////////////
	private TextureRegion fbTexture;

	// ///////////////////////////////////////////////////////////////////////////////////////////////////////////
	private boolean fboEnabled = false;

	// ///////////////////////////////////////////////////////////////////////////////////////////////////////////
	// intializeFbo() must have been called before.
	public FboGroup(final float stageWidth, final float stageHeight) {
		this.setWidth(stageWidth);
		this.setHeight(stageHeight);
        // Reads the static buffer, which stays null until intializeFbo has run.
        initializeFrameBuffer();
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////////////////////
	public static void intializeFbo(final int width, final int height) {
		// Replaces the shared buffer; regions made by instances built earlier still point at the
		// previous buffer's texture.
		frameBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, width, height, false);
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////////////////////
	public boolean isFboEnabled() {
		return this.fboEnabled;
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////////////////////
	public void setFboEnabled(final boolean fboEnabled) {
		this.fboEnabled = fboEnabled;
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public void draw(final Batch batch, final float parentAlpha) {
		if (this.fboEnabled) {
			this.drawWithFbo(batch, parentAlpha);
		} else {
			super.draw(batch, parentAlpha);
		}
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////////////////////
    private void initializeFrameBuffer() {
		// Starts at the texture's corner, with the size truncated to int, so a width of 800.7
		// gives 800 pixels.
		this.fbTexture = new TextureRegion(frameBuffer.getColorBufferTexture(), (int) this.getWidth(), (int) this.getHeight());
		// Flipped vertically because a framebuffer's texture stores its rows in the opposite order
		// to what the batch expects.
		this.fbTexture.flip(false, true);
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////////////////////
	// Renders the group unscaled at the origin into the framebuffer, then draws the result at the group's
	// position and scale.
	private void drawWithFbo(final Batch batch, final float parentAlpha) {
		final float oldX = this.getX();
		final float oldY = this.getY();
		final float oldScaleX = this.getScaleX();
		final float oldScaleY = this.getScaleY();
		// Reset so the children render at their own coordinates inside the buffer, not offset or
		// scaled by the group's transform.
		this.setX(0);
		this.setY(0);
		this.setScale(1);
		// Sends sprites already queued for the screen before the buffer is bound, so they are not
		// written into it.
		batch.flush();
		frameBuffer.begin();
		// The buffer is shared, so what an earlier draw left in it is cleared first.
		Gdx.gl.glClearColor(0, 0, 0, 0);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		super.draw(batch, parentAlpha);
		// Flushed before end so the group's own sprites land in the buffer and not on the screen.
		batch.flush();
		frameBuffer.end();
		this.setScale(oldScaleX, oldScaleY);
		this.setX(oldX);
		this.setY(oldY);
		// Drawn at the restored position and scaled by the restored scale factors.
		batch.draw(this.fbTexture, this.getX(), this.getY(), this.getWidth() * this.getScaleX(), this.getHeight() * this.getScaleY());
	}
}
